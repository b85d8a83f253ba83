/*
 * Gives a text field for trying the keyboard. On open it raises the soft keyboard and, if this
 * app's input method is not the default, shows the system picker. When AppCache.isTestGuide is
 * set, those same two steps are moved into GuideTestDialog's callback, so they run only when the
 * dialog invokes it. onPause hides the keyboard again.
 */
package cn.garberio.remote.keyboard.ui.home

import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import cn.garberio.app.foundation.core.base.AppTitleBarFragment
import cn.garberio.remote.keyboard.R
import cn.garberio.remote.keyboard.core.AppCache
import cn.garberio.remote.keyboard.extensions.InputMethodUtils
import cn.garberio.remote.keyboard.extensions.NightModeUtils
import cn.garberio.remote.keyboard.ui.dialog.GuideTestDialog
import com.gyf.immersionbar.ImmersionBar
import com.hjq.bar.TitleBar
import app.databinding.EditTitleBarBinding
import utils.KeyboardHelper

/**
 * 输入测试页面
 */
class InputTestFragment : AppTitleBarFragment<EditTitleBarBinding>() {

    override val titleBar: TitleBar
        get() = dataBinding.titleBar

    @ColorRes
    private var backgroundColorRes: Int = R.color.input_bg_color

    override val backgroundRes: Int
        get() = backgroundColorRes

    override fun layoutId(): Int = R.layout.fragment_input_test

    override fun lazyLoadData() {
    }

    override fun initListeners() {

    }


    /**
     * 初始化沉浸式
     */
    override fun initImmersionBar() {
        super.initImmersionBar()
        val bar = ImmersionBar.with(this, false)
        // 如果当前设备的系统是暗色模式，使用白色的状态栏字符，否则用黑色的
        bar.statusBarDarkFont(!NightModeUtils.isNightModeForFragment(this))
        // 如果当前设备的系统是暗色模式，使用白色的导航栏字符，否则用黑色的
        bar.navigationBarDarkIcon(!NightModeUtils.isNightModeForFragment(this))

        // The status bar and navigation bar both take input_bg_color, the same colour as
        // backgroundColorRes.
        bar.statusBarColor(R.color.input_bg_color)

        bar.navigationBarColor(R.color.input_bg_color)
        bar.init()
    }

    override fun initViews(view: View, bundle: Bundle?) {
        super.initViews(view, bundle)

        // 第一次新手引导提示
        if (AppCache.isTestGuide) {
            // The lambda repeats the else branch exactly; any change to the opening steps must be
            // made in both places.
            GuideTestDialog {
                // 弹出输入法
                KeyboardHelper.showSoftInput(dataBinding.editText)

                // 选择
                if (!InputMethodUtils.isDefaultInputMethod(this)) {
                    // The picker opens only while this app is not the default, so a user who
                    // already switched sees just the keyboard.
                    InputMethodUtils.showInputMethodPickerForFragment(this)
                }
            }.show(childFragmentManager, "GuideTestDialog")
        } else {
            // 弹出输入法
            KeyboardHelper.showSoftInput(dataBinding.editText)

            // 选择
            if (!InputMethodUtils.isDefaultInputMethod(this)) {
                InputMethodUtils.showInputMethodPickerForFragment(this)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // 关掉输入法
        try {
            // Any exception from hiding the keyboard is swallowed, so onPause always completes.
            KeyboardHelper.hideSoftInput(requireActivity())
        } catch (_: Exception) {
        }
    }
}
