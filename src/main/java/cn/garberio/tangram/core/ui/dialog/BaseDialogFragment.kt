/*
 * Base for data-bound dialog fragments whose subclasses supply a layout id and an initViews hook.
 * onCreate sets the dialog style, and onCreateView inflates the layout with DataBindingUtil and
 * ties it to the view lifecycle. onViewCreated then styles the window, optionally applies
 * ImmersionBar and finally calls initViews, so dataBinding is ready there.
 */
package cn.garberio.tangram.core.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.LogUtils
import com.gyf.immersionbar.ImmersionBar
import res.ColorIds
import res.StyleIds

abstract class BaseDialogFragment<DB : ViewDataBinding> : DialogFragment() {

    /**
     * Because this is lateinit, reading dataBinding before onCreateView has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _dataBinding: DB

    private var dismissListener: ((DialogInterface) -> Unit)? = null

    /**
     * 获取布局的ID
     */
    abstract fun layoutId(): Int

    /**
     * 由子类处理绑定完成后的行为
     */
    abstract fun initViews(view: View, savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StyleIds.dialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _dataBinding = DataBindingUtil.inflate(inflater, layoutId(), container, false)
        // Lets LiveData bound in the layout update only while the fragment's view exists.
        _dataBinding.lifecycleOwner = viewLifecycleOwner
        return dataBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LogUtils.i("onDestroyView")

    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.i("onDestroy")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // dialog is null when the fragment is not shown as a dialog, in which case
        // applyWindowParams does nothing.
        val window = dialog?.window

        applyWindowParams(window)

        if (useImmersionBar()) {
            setupImmersionBar()
        }

        initViews(view, savedInstanceState)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.invoke(dialog)
    }

    override fun show(manager: FragmentManager, tag: String?) {

        // Any exception from super.show, such as showing after the manager has saved its state, is
        // caught and dropped, so the dialog simply does not appear.
        runCatching {
            super.show(manager, tag)
        }
    }

    /**
     * 获取绑定的 ViewBinding
     */
    val dataBinding: DB
        get() = _dataBinding

    /**
     * 可由子类重写，用于控制是否启用沉浸式状态栏
     */
    open fun useImmersionBar(): Boolean {
        return true
    }

    /**
     * 沉浸式状态栏配置，可由子类覆写
     */
    open fun setupImmersionBar() {
        ImmersionBar.with(this)
            .navigationBarColor(ColorIds.immersionBarColor)
            .init()
    }

    /**
     * 初始化窗口参数
     */
    private fun applyWindowParams(window: Window?) {
        if (window != null) {
            val params = window.attributes

            params.width = ViewGroup.LayoutParams.MATCH_PARENT   // 让 Dialog 自适应一级控制器的宽度
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT

            params.dimAmount = 0.3f
            // The params are edited in place and assigned back, which is what makes the window
            // apply the new width, height and 0.3 dim.
            window.attributes = params
            window.setBackgroundDrawableResource(ColorIds.dialogBackground)
        }
    }

}
