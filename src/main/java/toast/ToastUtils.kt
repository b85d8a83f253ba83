package toast

import android.widget.Toast
import app.AppContextHolder
import com.blankj.utilcode.util.ThreadUtils

/**
 * The app's one toast helper: a short toast with the application context, shown on the main
 * thread whatever thread calls it. Null or empty text shows nothing.
 */
object ToastUtils {
    @JvmStatic
    fun show(text: CharSequence?) {
        if (text.isNullOrEmpty()) return
        ThreadUtils.runOnUiThread {
            Toast.makeText(AppContextHolder.context, text, Toast.LENGTH_SHORT).show()
        }
    }
}
