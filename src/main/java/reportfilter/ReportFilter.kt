package reportfilter

/** Decides whether error reports are sent at all. */
open class ReportFilter {
    open fun isEnabled(): Boolean = true
}
