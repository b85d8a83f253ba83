/*
 * Application subclass that configures shared libraries once per process and acts as an app-wide
 * ViewModelStoreOwner. The refresh header and footer texts and builders are set in the instance
 * initializer, before onCreate. onCreate then stores the instance and creates the ViewModelStore.
 * After that it sets up, in order, the utilities, MMKV, the HTTP client plugins, the state-layout
 * renderers, DialogX, the permission interceptor, the modules and error reporting. View models
 * from getAppViewModelProvider live in this one store, so they outlive any activity.
 */
package cn.garberio.tangram.core.base

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import cn.garberio.tangram.core.kit.permission.PermissionInterceptor
import cn.garberio.tangram.core.ui.dialog.globalDialogStyle
import client.RetrofitClient
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.drake.statelayout.StateConfig
import com.hjq.bar.TitleBar
import com.kongzue.dialogx.DialogX
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mmkv.MMKV
import errors.ServerException
import modules.ModulePacker
import permissions.PermissionRequest
import plugins.AppPlugin
import plugins.CorePlugin
import report.Reporter
import reportconfig.ReportConfig
import reportfilter.ReportFilter
import reportsender.DefaultReportSender
import res.LayoutIds
import res.ViewIds
import titlebar.AppTitleBarStyle
import toolkit.Toolkit

/**
 * @Describe App基础应用类
 */
open class BaseApp : Application(), ViewModelStoreOwner {

    companion object {
        /**
         * Assigned in onCreate; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: BaseApp

        private fun showStateMessage(root: View, tag: Any?) {
            // Only a String tag or a ServerException changes the message; any other tag, including
            // null, leaves the text as it was.
            if (tag is String) {
                root.findViewById<TextView>(ViewIds.stateMessage).text = tag
            } else if (tag is ServerException) {
                root.findViewById<TextView>(ViewIds.stateMessage).text = tag.message
            }
        }

    }

    /**
     * Created in onCreate, so reading viewModelStore before that throws.
     */
    private lateinit var mAppViewModelStore: ViewModelStore

    private var mFactory: ViewModelProvider.Factory? = null

    /**
     * @Describe SmartRefreshLayout 配置
     */
    init {
        // This runs while the object is constructed, before onCreate, so every refresh layout
        // built later picks up these texts and builders.
        initRefreshLayout()
    }

    private fun initRefreshLayout() {
        ClassicsHeader.REFRESH_HEADER_PULLING = "下拉刷新" //下来刷新
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "正在刷新..." //正在刷新
        ClassicsHeader.REFRESH_HEADER_LOADING = "正在加载..." //正在加载
        ClassicsHeader.REFRESH_HEADER_RELEASE = "释放更新" //释放刷新
        ClassicsHeader.REFRESH_HEADER_FINISH = "刷新完成" //刷新完成
        ClassicsHeader.REFRESH_HEADER_FAILED = "刷新失败" //刷新失败
        ClassicsHeader.REFRESH_HEADER_SECONDARY = "释放进入二楼"
        ClassicsFooter.REFRESH_FOOTER_PULLING = "上拉加载更多" //上来加载更多
        ClassicsFooter.REFRESH_FOOTER_RELEASE = "释放立即加载" //释放立即加载
        ClassicsFooter.REFRESH_FOOTER_REFRESHING = "正在刷新..." //正在刷新
        ClassicsFooter.REFRESH_FOOTER_LOADING = "正在加载..." //正在加载
        ClassicsFooter.REFRESH_FOOTER_FINISH = "加载完成" //加载完成
        ClassicsFooter.REFRESH_FOOTER_FAILED = "加载失败" //加载失败
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "没有更多数据了" //没有更多数据

        // The header and footer creators below share the same icon size, title size and icon
        // margin, and both set a finish duration of 0.
        SmartRefreshLayout.setDefaultRefreshInitializer(DefaultRefreshInitializer())
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ ->
            ClassicsHeader(context).setFinishDuration(0).setEnableLastTime(false).setDrawableSize(14f).setTextSizeTitle(12f).setDrawableMarginRight(12f)
        }
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ ->
            //指定为经典Footer
            ClassicsFooter(context).setFinishDuration(0).setDrawableSize(14f).setTextSizeTitle(12f).setDrawableMarginRight(12f)
        }
    }

    override val viewModelStore: ViewModelStore
        get() = mAppViewModelStore

    private fun getFactory(): ViewModelProvider.Factory {
        // The factory is created on first use and cached, so every provider shares one
        // AndroidViewModelFactory.
        if (mFactory == null) {
            mFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(this)
        }
        return mFactory as ViewModelProvider.Factory
    }

    fun getAppViewModelProvider(): ViewModelProvider {
        // Each call makes a new provider over the same store and factory, so asking for the same
        // class returns the same instance across callers.
        return ViewModelProvider(this, getFactory())
    }

    /**
     * @Describe 初始化加载状态页面
     */
    private fun initStateLayout() {
        StateConfig.emptyLayout = LayoutIds.layoutEmpty
        StateConfig.errorLayout = LayoutIds.layoutError
        StateConfig.loadingLayout = LayoutIds.layoutLoading

        // Loading, empty and error views all go through showStateMessage, while ContentRenderer
        // does nothing.
        StateConfig.onLoading(LoadingRenderer)
        StateConfig.onEmpty(EmptyRenderer)
        StateConfig.onError(ErrorRenderer)
        StateConfig.onContent(ContentRenderer)
    }

    override fun onCreate() {
        super.onCreate()
        // instance is set first so that code run by the later init calls can already reach it.
        instance = this
        mAppViewModelStore = ViewModelStore()
        //初始化工具
        Utils.init(this)
        Toolkit.init(this)
        TitleBar.setDefaultStyle(AppTitleBarStyle())
        // MMKV files are kept in an mmkv folder under the app's private files directory.
        MMKV.initialize(this, filesDir.absolutePath + "/mmkv")
        // LogUtils output is switched off, which also silences the LogUtils calls in the base
        // activity and initializer.
        LogUtils.getConfig().setLogSwitch(false)
        initHttpClient()
        //初始化默认加载状态页面
        initStateLayout()
        //初始化DialogX
        initDialogX()
        //初始化权限框架
        initPermissions()
        initModules()
        initErrorReporting()
    }

    private fun initHttpClient() {
        // Both plugins are added before install, in this order.
        RetrofitClient.builder()
            .add(AppPlugin())
            .add(CorePlugin())
            .install()
    }

    private fun initErrorReporting() {
        Reporter.init(ReportConfig.create(this), DefaultReportSender(), object : ReportFilter() {
            override fun isEnabled(): Boolean = false
        })
    }

    private fun initPermissions() {
        PermissionRequest.setInterceptor(PermissionInterceptor())
    }

    private fun initDialogX() {
        DialogX.init(this)
        // Under DialogX's settings, cancelable false means dialogs and tip dialogs are not closed
        // by back or an outside tap unless a dialog overrides it.
        DialogX.DEBUGMODE = false
        DialogX.useHaptic = true
        DialogX.globalStyle = globalDialogStyle()
        DialogX.globalTheme = DialogX.THEME.LIGHT
        DialogX.autoShowInputKeyboard = true
        DialogX.onlyOnePopTip = true
        DialogX.cancelable = false
        DialogX.cancelableTipDialog = false
    }

    private fun initModules() {
        ModulePacker.install(CoreModule())
    }


    private object LoadingRenderer : (View, Any?) -> Unit {
        override fun invoke(view: View, tag: Any?) {
            showStateMessage(view, tag)
        }
    }

    private object EmptyRenderer : (View, Any?) -> Unit {
        override fun invoke(view: View, tag: Any?) {
            showStateMessage(view, tag)
        }
    }

    private object ErrorRenderer : (View, Any?) -> Unit {
        override fun invoke(view: View, tag: Any?) {
            showStateMessage(view, tag)
        }
    }

    /**
     * Leaves the content view untouched when the state layout switches back to content.
     */
    private object ContentRenderer : (View, Any?) -> Unit {
        override fun invoke(view: View, tag: Any?) {
        }
    }

}
