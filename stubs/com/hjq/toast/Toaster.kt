// Stand-in for the toast library Toaster (com.hjq.toast, not served): shows real Android toasts, with the
// view of the style given to init, on the main thread.
package com.hjq.toast

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import android.widget.Toast
import com.hjq.toast.style.IToastStyle

object Toaster {
    private var application: Application? = null
    private var style: IToastStyle<*>? = null
    private var toast: Toast? = null

    @JvmStatic
    fun init(application: Application, style: IToastStyle<*>? = null) {
        this.application = application
        this.style = style
    }

    /** Shows [text] as a toast (long for text over 20 characters), replacing the one still showing; null or empty text is ignored. */
    @JvmStatic
    fun show(text: CharSequence?) {
        if (text.isNullOrEmpty()) return
        val app = application ?: throw IllegalStateException("Toaster has not been initialized")
        val post = Runnable {
            toast?.cancel()
            val duration = if (text.length > 20) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
            toast = Toast.makeText(app, text, duration).apply {
                style?.createView(app)?.let { styled ->
                    (styled as? TextView ?: styled.findViewById(android.R.id.message))?.text = text
                    @Suppress("DEPRECATION")
                    view = styled
                }
            }
            toast?.show()
        }
        if (Looper.myLooper() == Looper.getMainLooper()) post.run() else Handler(Looper.getMainLooper()).post(post)
    }
}
