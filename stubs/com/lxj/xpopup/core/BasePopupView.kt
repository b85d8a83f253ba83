// Stand-in for the popup library XPopup (com.lxj.xpopup, not served): a popup whose content is the layout
// of getImplLayoutId(), shown in an Android PopupWindow (at the anchor view for attached popups).
package com.lxj.xpopup.core

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupWindow

abstract class BasePopupView(context: Context) : FrameLayout(context) {

    internal var hasShadowBg = true
    internal var isDestroyOnDismiss = false
    internal var atView: View? = null

    private var window: PopupWindow? = null
    private var created = false

    /** The layout of the popup's content. */
    protected abstract fun getImplLayoutId(): Int

    /** Called once after the content is inflated, before the first show. */
    protected open fun onCreate() {}

    open fun show(): BasePopupView {
        if (window?.isShowing == true) return this
        if (!created) {
            LayoutInflater.from(context).inflate(getImplLayoutId(), this, true)
            created = true
            onCreate()
        }
        val popup = PopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popup.isOutsideTouchable = true
        popup.setOnDismissListener { onDismissed() }
        window = popup
        val anchor = atView
        if (anchor != null) popup.showAsDropDown(anchor) else popup.showAtLocation(rootOf(), android.view.Gravity.CENTER, 0, 0)
        if (hasShadowBg) dimBehind(popup)
        return this
    }

    open fun dismiss() {
        window?.dismiss()
    }

    private fun rootOf(): View = (context as? android.app.Activity)?.window?.decorView
        ?: throw IllegalStateException("a popup without anchor needs an Activity context")

    private fun dimBehind(popup: PopupWindow) {
        val root = popup.contentView.rootView
        val params = root.layoutParams as? WindowManager.LayoutParams ?: return
        params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        params.dimAmount = 0.5f
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).updateViewLayout(root, params)
    }

    private fun onDismissed() {
        window = null
        if (isDestroyOnDismiss) {
            removeAllViews()
            created = false
        }
    }
}
