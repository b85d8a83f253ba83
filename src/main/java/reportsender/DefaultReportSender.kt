package reportsender

import com.blankj.utilcode.util.LogUtils

/** Sends an error report to the log. */
open class DefaultReportSender {
    open fun send(report: String) {
        LogUtils.e(report)
    }
}
