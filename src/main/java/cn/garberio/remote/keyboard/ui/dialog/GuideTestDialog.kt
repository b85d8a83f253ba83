/*
 * One-time input test guide that cannot be cancelled. Its only button clears AppCache.isTestGuide,
 * closes the dialog and then runs onConfirm.
 */
package cn.garberio.remote.keyboard.ui.dialog

import android.os.Bundle
import android.view.View
import app.databinding.DialogGuideTestBinding
import cn.garberio.remote.keyboard.R
import cn.garberio.remote.keyboard.core.AppCache
import cn.garberio.tangram.core.ui.dialog.BaseDialogFragment
import views.click

/**
 * 输入测试的新手引导：确认后不再显示，并执行回调（弹出键盘）
 */
class GuideTestDialog(private val onConfirm: () -> Unit = {}) :
    BaseDialogFragment<DialogGuideTestBinding>() {

    override fun layoutId(): Int = R.layout.dialog_guide_test

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        isCancelable = false
        dataBinding.btnConfirm.click {
            // The flag is cleared first, so the guide counts as seen even if onConfirm throws.
            AppCache.isTestGuide = false
            dismissAllowingStateLoss()
            onConfirm()
        }
    }
}
