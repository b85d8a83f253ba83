// Stand-in for the toast library Toaster (com.hjq.toast, not served): dark text on a rounded light
// background (used in night mode).
package com.hjq.toast.style

import android.content.Context

open class WhiteToastStyle : BlackToastStyle() {
    override fun getTextColor(context: Context): Int = 0xBB000000.toInt()

    override fun getBackgroundColor(context: Context): Int = 0xFFEAEAEA.toInt()
}
