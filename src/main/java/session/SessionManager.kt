package session

import com.blankj.utilcode.util.LogUtils

/**
 * The login session of the app's requests.
 */
object SessionManager {
    /**
     * The server has ended the session; [tag] names the event in the log.
     */
    fun onUnauthorized(tag: String) {
        LogUtils.wTag(tag, "session unauthorized")
    }
}
