/*
 * Agreement dialog that back presses and outside taps cannot close. Agree closes it and runs
 * onAgree; disagree closes it and finishes the host activity.
 */
package cn.garberio.remote.keyboard.ui.dialog

import android.os.Bundle
import android.view.View
import app.databinding.DialogFirstAgreementBinding
import cn.garberio.remote.keyboard.R
import cn.garberio.tangram.core.ui.dialog.BaseDialogFragment
import views.click

/**
 * 首次启动的用户协议与隐私政策弹窗：同意后执行回调，不同意则退出应用
 */
class FirstAgreementDialog(private val onAgree: () -> Unit = {}) :
    BaseDialogFragment<DialogFirstAgreementBinding>() {

    override fun layoutId(): Int = R.layout.dialog_first_agreement

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        isCancelable = false
        dataBinding.btnAgree.click {
            // The dialog is dismissed before the callback runs, so it is already closing when
            // onAgree starts.
            dismissAllowingStateLoss()
            onAgree()
        }
        dataBinding.btnDisagree.click {
            dismissAllowingStateLoss()
            requireActivity().finish()
        }
    }
}
