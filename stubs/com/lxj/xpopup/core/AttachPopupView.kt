// Stand-in for the popup library XPopup (com.lxj.xpopup, not served): a popup shown attached below the
// anchor view given to XPopup.Builder.atView.
package com.lxj.xpopup.core

import android.content.Context

abstract class AttachPopupView(context: Context) : BasePopupView(context)
