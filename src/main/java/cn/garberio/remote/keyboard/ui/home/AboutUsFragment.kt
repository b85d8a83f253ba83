/*
 * Shows the app version and a three-row list: privacy policy, user agreement and version update. A
 * row click is routed by comparing the row's title with the same string resources used to build
 * the rows. The two document rows open appWebFragment with a URL picked by locale, and the update
 * row runs checkUpdate. checkUpdate fetches version data under a dialog scope and compares version
 * codes, then shows either a "latest version" toast or the update dialog.
 */
package cn.garberio.remote.keyboard.ui.home

import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import cn.garberio.app.foundation.core.base.AppTitleBarFragment
import cn.garberio.remote.keyboard.R
import cn.garberio.remote.keyboard.bean.MineContentItem
import cn.garberio.remote.keyboard.core.AppConstant
import cn.garberio.remote.keyboard.extensions.LanguageUtils
import cn.garberio.remote.keyboard.extensions.NavigationUtils
import cn.garberio.remote.keyboard.extensions.NightModeUtils
import cn.garberio.remote.keyboard.network.net.VersionRequest
import com.blankj.utilcode.util.AppUtils
import com.drake.net.NetConfig
import com.drake.net.utils.scopeDialog
import com.gyf.immersionbar.ImmersionBar
import com.hjq.bar.TitleBar
import app.databinding.RecyclerTitleBarBinding
import toast.ToastExt
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import update.UpdateHelper
import kotlinx.coroutines.CancellationException

/**
 * 关于我们页面
 */
class AboutUsFragment : AppTitleBarFragment<RecyclerTitleBarBinding>() {

    override val titleBar: TitleBar
        get() = dataBinding.titleBar

    @ColorRes
    private var backgroundColorRes: Int = R.color.home_bg_color

    override val backgroundRes: Int
        get() = backgroundColorRes

    override fun layoutId(): Int = R.layout.fragment_about_us

    override fun lazyLoadData() {
    }

    override fun initListeners() {

    }

    /**
     * 初始化沉浸式
     */
    override fun initImmersionBar() {
        // The base setup runs first, and the settings below are applied to it, with status-bar and
        // navigation-bar icon darkness following night mode.
        super.initImmersionBar()
        val bar = ImmersionBar.with(this, false)
        // 如果当前设备的系统是暗色模式，使用白色的状态栏字符，否则用黑色的
        bar.statusBarDarkFont(!NightModeUtils.isNightModeForFragment(this))
        // 如果当前设备的系统是暗色模式，使用白色的导航栏字符，否则用黑色的
        bar.navigationBarDarkIcon(!NightModeUtils.isNightModeForFragment(this))
        // The status bar takes about_us_bg_color while the navigation bar matches the page
        // background, home_bg_color.
        bar.statusBarColor(R.color.about_us_bg_color)
        bar.navigationBarColor(R.color.home_bg_color)
        bar.init()
    }

    override fun initViews(view: View, bundle: Bundle?) {
        super.initViews(view, bundle)
        // Builds the tip_edition text, then "V", AppUtils.getAppVersionName(), and AppUtils.getAppVersionCode() in full-width
        // brackets. For example, with version name "1.2" and version code 3, the tail reads "V1.2（3）".
        dataBinding.subtitleView.setText(
            buildString {
                append(getString(R.string.tip_edition))
                append("V")
                append(AppUtils.getAppVersionName())
                append("（")
                append(AppUtils.getAppVersionCode())
                append("）")
            }
        )

        // 初始化列表
        dataBinding.recyclerView.linear()
            .setup {
                // Registers the one model type, MineContentItem, with its row layout; the rows
                // come from the models list set just after setup.
                addType<MineContentItem>(R.layout.item_about_us_view)

                // Dispatch is by title text, so a title that matches no branch does nothing, and
                // the update row's second argument (for example "v1.2（3）") plays no part in
                // routing.
                onClick(R.id.item_view) {
                    val item = getModel<MineContentItem>()
                    when (item.title) {
                        getString(R.string.tip_privacy_policy) -> {
                            NavigationUtils.navigate(
                                this@AboutUsFragment,
                                R.id.appWebFragment,
                                Bundle().apply {
                                    // Both document rows pass a single-space title, with the URL
                                    // under the "url" key.
                                    putString("title", " ")
                                    // The English URL is used only when
                                    // LanguageUtils.isEnglishLocale() is true; every other locale
                                    // gets PRIVACY_URL.
                                    putString(
                                        "url",
                                        if (LanguageUtils.isEnglishLocale()) AppConstant.PRIVACY_EN_URL else AppConstant.PRIVACY_URL
                                    )
                                }
                            )
                        }

                        getString(R.string.tip_user_service_agreement) -> {
                            NavigationUtils.navigate(
                                this@AboutUsFragment,
                                R.id.appWebFragment,
                                Bundle().apply {
                                    putString("title", " ")
                                    putString(
                                        "url",
                                        if (LanguageUtils.isEnglishLocale()) AppConstant.PROTOCOL_EN_URL else AppConstant.PROTOCOL_URL
                                    )
                                }
                            )
                        }

                        // Only this row triggers a network call.
                        getString(R.string.tip_version_update) -> {
                            // 检测更新
                            checkUpdate()
                        }
                    }
                }
            }
            .models = listOf(
            MineContentItem(getString(R.string.tip_privacy_policy)),
            MineContentItem(getString(R.string.tip_user_service_agreement)),
            MineContentItem(
                getString(R.string.tip_version_update),
                "v${AppUtils.getAppVersionName()}（${AppUtils.getAppVersionCode()}）"
            ),
        )

    }

    private fun checkUpdate() {
        // A failed request goes to Net's error handler, which shows its message; a cancelled one
        // shows nothing.
        scopeDialog {
            try {
                // await suspends inside scopeDialog until the fetch ends. For example, an
                // installed code of 12 against a fetched 13 opens the update dialog with the
                // fetched bean, while a fetched 12 or 11 shows tip_latest_version.
                val bean = VersionRequest.fetchVersion(this).await()

                // A missing versionCode counts as 0, so no dialog opens for any non-negative
                // AppUtils.getAppVersionCode(). Equal values also count as up to date.
                if (AppUtils.getAppVersionCode() >= (bean.versionCode  ?: 0)) {
                    ToastExt.showToast(
                        this,
                        getString(R.string.tip_latest_version)
                    )
                } else {
                    // 弹窗提示更新
                    UpdateHelper.showUpdateDialog(this@AboutUsFragment, bean)
                }
            } catch (e: Exception) {
                // Cancellation is left silent so that closing the dialog or leaving the screen
                // does not report an error.
                if (e !is CancellationException) NetConfig.errorHandler.onError(e)
            }
        }
    }

}
