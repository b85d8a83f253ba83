package cn.garberio.tangram.core.ui.dialog

import com.kongzue.dialogx.interfaces.DialogXStyle
import com.kongzue.dialogx.style.MaterialStyle

/** The DialogX style of every dialog of the app. */
fun globalDialogStyle(): DialogXStyle = MaterialStyle.style()
