package toast

import com.hjq.toast.Toaster

/**
 * The app's one toast helper: a short toast in the style given to Toaster at start-up, shown on
 * the main thread whatever thread calls it. Null or empty text shows nothing.
 */
object ToastUtils {
    @JvmStatic
    fun show(text: CharSequence?) {
        Toaster.show(text)
    }
}
