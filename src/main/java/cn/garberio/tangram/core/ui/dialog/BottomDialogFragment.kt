package cn.garberio.tangram.core.ui.dialog

import android.view.Gravity
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding

/**
 * A BaseDialogFragment that sits at the bottom of the screen, across its full width.
 */
abstract class BottomDialogFragment<DB : ViewDataBinding> : BaseDialogFragment<DB>() {

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
