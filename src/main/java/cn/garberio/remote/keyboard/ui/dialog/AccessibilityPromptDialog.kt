/*
 * Asks the user to turn on an accessibility service. Cancel only closes the dialog; confirm opens
 * the system accessibility settings and then closes it.
 */
package cn.garberio.remote.keyboard.ui.dialog

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import app.databinding.DialogAccessibilityPromptBinding
import cn.garberio.remote.keyboard.R
import cn.garberio.tangram.core.ui.dialog.BaseDialogFragment
import views.click

/**
 * 提示开启无障碍服务（回车键发送需要），确认后打开系统无障碍设置
 */
class AccessibilityPromptDialog : BaseDialogFragment<DialogAccessibilityPromptBinding>() {

    override fun layoutId(): Int = R.layout.dialog_accessibility_prompt

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        dataBinding.btnCancel.click { dismissAllowingStateLoss() }
        dataBinding.btnConfirm.click {
            // The new-task flag starts the settings screen in its own task.
            startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            dismissAllowingStateLoss()
        }
    }
}
