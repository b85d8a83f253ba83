/*
 * Walks the user through two setup steps, enabling this input method in system settings and then
 * making it the default, and moves to the home screen once both hold. onResume redraws both step
 * rows from the current InputMethodUtils state and then calls checkAndNavigate. A receiver for
 * ACTION_INPUT_METHOD_CHANGED is registered in lazyLoadData and unregistered in onDestroy; when
 * this app becomes default it refreshes the rows at once and re-checks navigation two seconds
 * later. Two pulsing alpha animators mark the pending step, and one gif view shows the matching
 * locale-specific animation.
 */
package cn.garberio.remote.keyboard.ui.guide

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.annotation.ColorRes
import cn.garberio.app.foundation.core.base.AppTitleBarFragment
import cn.garberio.remote.keyboard.R
import cn.garberio.remote.keyboard.extensions.InputMethodUtils
import cn.garberio.remote.keyboard.extensions.LanguageUtils
import cn.garberio.remote.keyboard.extensions.NavigationUtils
import com.bumptech.glide.Glide
import com.drake.net.utils.runMain
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.hjq.bar.TitleBar
import app.databinding.GuideStepsBinding
import utils.ColorHelper
import com.blankj.utilcode.util.SpanUtils
import views.clickNoRepeat

/**
 * 引导页面
 */
class GuideFragment : AppTitleBarFragment<GuideStepsBinding>() {

    override val titleBar: TitleBar?
        get() = null

    @ColorRes
    private var backgroundColorRes: Int = R.color.white

    override val backgroundRes: Int
        get() = backgroundColorRes

    override fun layoutId(): Int = R.layout.fragment_guide

    /**
     * One constant feeds both the IntentFilter and the action check in onReceive, so the two
     * always match the same broadcast.
     */
    private val inputMethodAction = Intent.ACTION_INPUT_METHOD_CHANGED

    // 创建一个新的接收器
    private val inputMethodChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // On a null intent or null action, String?.equals returns false, so such a broadcast
            // is ignored.
            if (intent?.action.equals(inputMethodAction)) {
                // The broadcast can arrive after the fragment is detached; without this guard,
                // requireContext and dataBinding calls further down would fail.
                if (!isAdded) return
                // 只有默认输入法是本应用且无障碍默认开始才可以正常后面的功能
                // 延迟2000毫秒然后检查跳转
                val delayedTimeMill = 2000L
                // Only a switch to this app as default reacts here; a switch away changes nothing
                // until the next onResume.
                if (InputMethodUtils.isDefaultInputMethod(this@GuideFragment)) {
                    // Redraws the rows first and then the step-2 gif, so the checked state shows
                    // before the delayed navigation check.
                    runMain { updateStepViews() ; loadStep2Gif() } // 马上更新一次UI,用于交互体验
                    // The 2000 ms delay keeps the checked rows visible before leaving; the posted
                    // runnable is not removed, so checkAndNavigate's isAdded guard is what stops
                    // it from acting after the fragment is gone.
                    Handler(Looper.getMainLooper()).postDelayed({ callRefreshDelayed() }, delayedTimeMill)
                }
            }
        }

        private fun callRefreshDelayed() {
            checkAndNavigate()
        }
    }

    /**
     * Registration happens here and is undone in onDestroy; the two calls must stay paired on the
     * same receiver instance.
     */
    override fun lazyLoadData() {
        // 创建过滤器并与接收器关联
        val filter = IntentFilter()
        filter.addAction(inputMethodAction)

        requireContext().registerReceiver(
            inputMethodChangeReceiver,
            filter
        )
    }

    /**
     * 初始化沉浸式
     */
    override fun initImmersionBar() {
        val bar = ImmersionBar.with(this, false)
        // Hides the status bar and gives the navigation bar white, matching backgroundColorRes.
        bar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
        bar.navigationBarColor(R.color.white)
        bar.init()
    }

    /**
     * Both sets are built once per fragment; setupAnimators fills them in initViews, and
     * updateStepViews ends and restarts them.
     */
    private val stepOneAnimator = AnimatorSet()
    private val stepTwoAnimator = AnimatorSet()

    override fun initViews(view: View, bundle: Bundle?) {
        super.initViews(view, bundle)
        // 开启动画
        setupAnimators()
        // 打开系统设置按钮
        dataBinding.step1Button.clickNoRepeat {
            // 如果无障碍输入法开启没有打开就打开系统列表输入法界面
            if (!InputMethodUtils.isInputMethodEnabled(this)) {
                // Once the method is enabled, taps on step 1 do nothing.
                InputMethodUtils.openInputMethodSettings(this)
            }
        }

        // 输入法切换按钮
        dataBinding.step2Button.clickNoRepeat {
            // 如果本输入法不是默认输入法就弹出输入法选择框
            if (!InputMethodUtils.isDefaultInputMethod(this)) {
                // The picker opens only while this app is not the default; after that, taps on
                // step 2 do nothing.
                InputMethodUtils.showInputMethodPickerForFragment(this)
            }
        }

        // In SpanUtils each setForegroundColor applies to the segment appended just before it, so
        // only text2 and text4 get colorAccent, and create() writes the result into contentText.
        SpanUtils.with(dataBinding.contentText)
            .append(getString(R.string.tip_guide_text1))
            .append(getString(R.string.tip_guide_text2))
            .setForegroundColor(ColorHelper.getColor(R.color.colorAccent))
            .append(getString(R.string.tip_guide_text3))
            .append(getString(R.string.tip_guide_text4))
            .setForegroundColor(ColorHelper.getColor(R.color.colorAccent))
            .append(getString(R.string.tip_guide_text5))
            .create()

    }

    override fun initListeners() {

    }

    /**
     * Each button fades 1 → 0.2 → 1 per cycle; the repeat is set on the inner ObjectAnimator
     * because the AnimatorSet does not repeat on its own.
     */
    private fun setupAnimators() {
        val mStepOneAnimator = ObjectAnimator.ofFloat(dataBinding.step1Button, "alpha", 1f, 0.2f, 1f)
        mStepOneAnimator.repeatCount = ValueAnimator.INFINITE
        stepOneAnimator.play(mStepOneAnimator)
        // The set's duration is pushed onto its child, so one full pulse takes 2000 ms: about 1000
        // ms down to 0.2 and 1000 ms back, at a linear rate.
        stepOneAnimator.duration = 2000
        stepOneAnimator.interpolator = LinearInterpolator()

        val mStepTwoAnimator = ObjectAnimator.ofFloat(dataBinding.step2Button, "alpha", 1f, 0.2f, 1f)
        mStepTwoAnimator.repeatCount = ValueAnimator.INFINITE
        stepTwoAnimator.play(mStepTwoAnimator)
        stepTwoAnimator.duration = 2000
        stepTwoAnimator.interpolator = LinearInterpolator()
    }

    /**
     * 检查跳转到首页
     */
    fun checkAndNavigate() {
        if (!isAdded) return
        // Both checks are required; being enabled without being default keeps the user on the
        // guide.
        if (InputMethodUtils.isInputMethodEnabled(this)
            && InputMethodUtils.isDefaultInputMethod(this)
        ) {
            NavigationUtils.navigateTo(this, R.id.homeFragment, null, R.id.guideFragment, true)
        }
    }

    /**
     * All three gif loaders write into the same gifView, so the last one called decides what
     * shows.
     */
    fun loadStep1Gif() {
        Glide.with(requireContext()).asGif()
            .load(
                if (LanguageUtils.isEnglishLocale()) R.drawable.icon_gif_en_guide1
                else R.drawable.icon_gif_guide1
            )
            .into(dataBinding.gifView)
    }

    /**
     * Loads the same two resources as loadStep2Gif, chosen by the same locale test.
     */
    fun loadCheckedStep2Gif() {
        Glide.with(requireContext()).asGif()
            .load(
                if (LanguageUtils.isEnglishLocale()) R.drawable.icon_gif_en_guide2
                else R.drawable.icon_gif_guide2
            )
            .into(dataBinding.gifView)
    }

    fun loadStep2Gif() {
        Glide.with(requireContext()).asGif()
            .load(
                if (LanguageUtils.isEnglishLocale()) R.drawable.icon_gif_en_guide2
                else R.drawable.icon_gif_guide2
            )
            .into(dataBinding.gifView)
    }

    /**
     * Ends both pulses first so only the pending step animates; end() leaves each button at its
     * final alpha of 1, not half-faded. Cases: not enabled → step 1 pulses, step 2 grey; enabled
     * but not default → step 1 checked, step 2 pulses; both → both checked.
     */
    fun updateStepViews() {
        stepOneAnimator.end()
        stepTwoAnimator.end()

        // 无障碍没有开始的状态
        if (!InputMethodUtils.isInputMethodEnabled(this)) {
            // 步骤1
            dataBinding.step1Button.setBackgroundResource(R.drawable.bg_select_color)
            dataBinding.tipText1.setTextColor(ColorHelper.getColor(R.color.white))
            dataBinding.rightIcon1.setImageResource(R.drawable.icon_right_white)
            // 开启对应的动画
            stepOneAnimator.start()
            // 动画
            loadStep1Gif()
        } else {
            // 步骤1
            dataBinding.step1Button.setBackgroundResource(R.drawable.bg_select_color)
            dataBinding.tipText1.setTextColor(ColorHelper.getColor(R.color.white))
            // Step 1 keeps the same background and text colour as the pending state; only the icon
            // turns to a check.
            dataBinding.rightIcon1.setImageResource(R.drawable.icon_right_check)
            // 显示对应的图片
            loadCheckedStep2Gif()
        }

        // 默认输入法没有开启
        if (!InputMethodUtils.isDefaultInputMethod(this)) {
            // 辅助功能已经开始但是输入法切换没有开启的状态
            if (InputMethodUtils.isInputMethodEnabled(this)) {
                // 步骤二
                dataBinding.step2Button.setBackgroundResource(R.drawable.bg_select_color)
                dataBinding.tipText2.setTextColor(ColorHelper.getColor(R.color.white))
                dataBinding.rightIcon2.setImageResource(R.drawable.icon_right_white)
                // 开启动画
                stepTwoAnimator.start()
            } else {
                // 步骤二
                dataBinding.step2Button.setBackgroundResource(R.drawable.bg_unselect_color)
                // Step 2 is greyed out while step 1 is still undone, whatever the default input
                // method is.
                dataBinding.tipText2.setTextColor(ColorHelper.getColor(R.color.black_text_a7))
                dataBinding.rightIcon2.setImageResource(R.drawable.icon_right_grey)
            }
        } else {
            // 步骤二
            dataBinding.step2Button.setBackgroundResource(R.drawable.bg_select_color)
            dataBinding.tipText2.setTextColor(ColorHelper.getColor(R.color.white))
            dataBinding.rightIcon2.setImageResource(R.drawable.icon_right_check)
            // 切换动画
            loadStep2Gif()
        }
    }

    /**
     * Unregisters the receiver registered in lazyLoadData.
     */
    override fun onDestroy() {
        super.onDestroy()

        // 注销广播
        requireContext().unregisterReceiver(inputMethodChangeReceiver)
    }

    /**
     * Returning from system settings or the picker resumes this fragment, so this is where
     * enabling in step 1 is noticed; the broadcast only covers changes of the default.
     */
    override fun onResume() {
        super.onResume()
        updateStepViews()
        // 检测跳转到首页
        checkAndNavigate()
    }
}
