// Stand-in for the popup library XPopup (com.lxj.xpopup, not served): the builder that configures a popup
// view (shadow, destroy on dismiss, anchor view).
package com.lxj.xpopup

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.BasePopupView

object XPopup {
    class Builder(private val context: Context) {
        private var hasShadowBg = true
        private var isDestroyOnDismiss = false
        private var atView: View? = null

        /** Dim the screen behind the popup. */
        fun hasShadowBg(hasShadowBg: Boolean) = apply { this.hasShadowBg = hasShadowBg }

        /** Drop the popup's views after it is dismissed, so the next show builds them again. */
        fun isDestroyOnDismiss(isDestroyOnDismiss: Boolean) = apply { this.isDestroyOnDismiss = isDestroyOnDismiss }

        /** The view an attached popup is shown at. */
        fun atView(view: View) = apply { atView = view }

        fun asCustom(popupView: BasePopupView): BasePopupView {
            popupView.hasShadowBg = hasShadowBg
            popupView.isDestroyOnDismiss = isDestroyOnDismiss
            popupView.atView = atView
            return popupView
        }
    }
}
