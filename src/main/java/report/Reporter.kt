package report

import reportconfig.ReportConfig
import reportfilter.ReportFilter
import reportsender.DefaultReportSender

/**
 * Error reporting: when the filter is enabled, an uncaught exception is sent as a report through
 * the sender before the previous handler runs. A disabled filter installs nothing.
 */
object Reporter {
    @JvmStatic
    fun init(config: ReportConfig, sender: DefaultReportSender, filter: ReportFilter) {
        if (!filter.isEnabled()) return
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            sender.send("${config.packageName} ${config.versionName} [${thread.name}] ${error.stackTraceToString()}")
            previous?.uncaughtException(thread, error)
        }
    }
}
