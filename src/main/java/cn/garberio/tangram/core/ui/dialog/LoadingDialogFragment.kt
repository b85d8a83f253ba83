/*
 * Shows a centered, non-cancelable progress dialog with a message kept in the fragment arguments,
 * so it must be dismissed from code.
 */
package cn.garberio.tangram.core.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import app.binding.ProgressTextBinding
import res.ColorIds

/**
 * Description: 加载对话框
 */
class LoadingDialogFragment(message: String = "") : DialogFragment() {

    init {
        // Kept in the arguments, which come back when the system recreates the dialog.
        arguments = Bundle().apply { putString("message", message) }
    }

    /**
     * Falls back to an empty string when the key is missing or holds null.
     */
    private val message get() = requireArguments().getString("message") ?: ""

    private var _binding: ProgressTextBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that span the !! throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ProgressTextBinding.inflate(inflater, container, false)
        val view = binding.root

        // 设置消息文本
        binding.setText(message)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val window = dialog?.window
        applyWindowParams(window)

        // 阻止点击外部和取消
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here releases the destroyed view hierarchy, since the fragment
        // instance can outlive its view.
        _binding = null
    }

    private fun applyWindowParams(window: Window?) {
        window?.let {
            val params = it.attributes
            params.gravity = Gravity.CENTER
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.dimAmount = 0.3f
            it.setGravity(Gravity.CENTER)
            // Assigning the edited params back makes the window take the wrap-content size, center
            // gravity and 0.3 dim; setGravity and params.gravity both apply the same centering.
            it.attributes = params
            it.setBackgroundDrawableResource(ColorIds.dialogBackground)
        }
    }
}
