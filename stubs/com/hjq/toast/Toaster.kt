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

    /** Shows [text] as a short toast, replacing the one still showing; null or empty text is ignored. */
    @JvmStatic
    fun show(text: CharSequence?) {
        if (text.isNullOrEmpty()) return
        val app = application ?: throw IllegalStateException("Toaster has not been initialized")
        val post = Runnable {
            toast?.cancel()
            val view = style?.createView(app)
            toast = if (view == null) {
                Toast.makeText(app, text, Toast.LENGTH_SHORT)
            } else {
                (view as? TextView ?: view.findViewById(android.R.id.message))?.text = text
                @Suppress("DEPRECATION")
                Toast(app).apply {
                    this.view = view
                    duration = if (text.length > 20) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
                }
            }
            toast?.show()
        }
        if (Looper.myLooper() == Looper.getMainLooper()) post.run() else Handler(Looper.getMainLooper()).post(post)
    }
}
