package loadstate

/**
 * A screen with a load-state page. getLoadTargetView gives the view (or activity) the loading and
 * error pages cover; null means the screen has none. onReload runs when the error page is tapped.
 */
interface LoadStateHost {
    fun getLoadTargetView(): Any? = null

    fun onReload() {}
}
