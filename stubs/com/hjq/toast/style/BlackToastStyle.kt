// Stand-in for the toast library Toaster (com.hjq.toast, not served): white text on a rounded dark
// background (used in day mode).
package com.hjq.toast.style

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView

open class BlackToastStyle : IToastStyle<TextView> {

    protected open fun getTextColor(context: Context): Int = 0xEEFFFFFF.toInt()

    protected open fun getBackgroundColor(context: Context): Int = 0xB3000000.toInt()

    override fun createView(context: Context): TextView {
        val dp = context.resources.displayMetrics.density
        return TextView(context).apply {
            id = android.R.id.message
            gravity = Gravity.CENTER
            setTextColor(getTextColor(context))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setPadding((24 * dp).toInt(), (16 * dp).toInt(), (24 * dp).toInt(), (16 * dp).toInt())
            background = GradientDrawable().apply {
                setColor(getBackgroundColor(context))
                cornerRadius = 10 * dp
            }
        }
    }
}
