/*
 * Builds the home screen as a two-level list of settings and links, and routes each tap to
 * navigation, system settings, stored preferences or a dialog. refreshData assembles the outer
 * rows: spacers, section titles, grouped setting rows and a horizontal row of cross-promotion
 * cards. Each time initViews' outer onBind binds a grouped or cross row, it sets up an inner
 * adapter whose click handlers choose the action by comparing the row's text or title with string
 * resources. Choices are written to AppCache, which refreshData reads back, so that cache is the
 * state the list and the handlers share. Lifecycle hooks send the user to the guide screen while
 * the input method is not enabled, and run a delayed version check once.
 */
package cn.garberio.remote.keyboard.ui.home

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.garberio.app.foundation.core.base.AppTitleBarFragment
import cn.garberio.remote.keyboard.R
import cn.garberio.remote.keyboard.bean.ListChooseItem
import cn.garberio.remote.keyboard.bean.ListClearItem
import cn.garberio.remote.keyboard.bean.ListCrossDataItem
import cn.garberio.remote.keyboard.bean.ListCrossItem
import cn.garberio.remote.keyboard.bean.ListDataItem
import cn.garberio.remote.keyboard.bean.ListDesItem
import cn.garberio.remote.keyboard.bean.ListItem
import cn.garberio.remote.keyboard.bean.ListSwitchItem
import cn.garberio.remote.keyboard.bean.SpaceItem
import cn.garberio.remote.keyboard.bean.TitleItem
import cn.garberio.remote.keyboard.core.AppCache
import cn.garberio.remote.keyboard.core.AppConstant
import cn.garberio.remote.keyboard.core.base.Constants
import cn.garberio.remote.keyboard.core.events.RestAppEvent
import cn.garberio.remote.keyboard.core.widget.AppLanguageUtils
import app.databinding.ListTitleBinding
import app.databinding.ItemListCrossViewBinding
import app.databinding.ItemListItemClearViewBinding
import app.databinding.ItemListSwitchViewBinding
import app.databinding.ItemListViewBinding
import cn.garberio.remote.keyboard.extensions.InputMethodUtils
import cn.garberio.remote.keyboard.extensions.NavigationUtils
import cn.garberio.remote.keyboard.extensions.NightModeUtils
import cn.garberio.remote.keyboard.network.net.VersionRequest
import cn.garberio.remote.keyboard.ui.dialog.AccessibilityPromptDialog
import cn.garberio.remote.keyboard.ui.popup.PopupClearMenu
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.list.listItems
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.drake.net.utils.runMain
import com.drake.net.utils.scopeNetLife
import com.gyf.immersionbar.ImmersionBar
import com.hjq.bar.TitleBar
import com.kongzue.dialogx.DialogX
import com.kongzue.dialogx.dialogs.MessageDialog
import bus.AppEventBus
import com.lxj.xpopup.XPopup
import toast.ToastExt
import update.VersionUpdateHelper
import util.IntentHelper
import util.ResourceHelper
import views.ViewExtensions
import java.io.File

/**
 * Fragment with no title bar whose content is one RecyclerView; the rows come from refreshData and
 * the behaviour comes from the adapter set up in initViews.
 */
class HomeFragment : AppTitleBarFragment<ListTitleBinding>() {

    /**
     * Returned by backgroundRes; nothing in this class changes it after construction.
     */
    private var backgroundColorRes = R.color.home_bg_color
    /**
     * Labels for the image-clearing choices, indexed by the clear mode number, so a mode must fall
     * in 0..3 or indexing this list throws; for example mode 2 shows the third label, both in
     * refreshData and in the popup callback.
     */
    private val clearOptions = arrayListOf(
        ResourceHelper.getString( R.string.image_delete_off),
        ResourceHelper.getString( R.string.image_delete_one_hour),
        ResourceHelper.getString( R.string.image_delete_one_day),
        ResourceHelper.getString( R.string.image_delete_one_week)
    )
    /**
     * Two fixed labels for the language picker; the picked index is stored in AppCache.language,
     * where 0 maps to Constants.CHINESE and 1 to Constants.ENGLISH.
     */
    private val languageOptions = ArrayList<String>().apply {
        add("中文")
        add("英文")
    }

    /**
     * Left empty; all loading happens in initViews and the lifecycle hooks.
     */
    override fun lazyLoadData() {

    }

    /**
     * Makes the status and navigation bars match the home background colour, and picks dark or
     * light icons from the current night mode.
     */
    override fun initImmersionBar() {
        super.initImmersionBar()
        // Dark icons are requested only outside night mode, so they stay readable on the light bar
        // colour and switch to light icons on a dark theme.
        ImmersionBar.with(this, false)
            .statusBarDarkFont(!NightModeUtils.isNightModeForFragment(this))
            .navigationBarDarkIcon(!NightModeUtils.isNightModeForFragment(this))
            .statusBarColor(R.color.home_bg_color)
            .navigationBarColor(R.color.home_bg_color)
            .init()
    }

    /**
     * Registers the outer row types and their binding logic, then fills the list and schedules the
     * version check; the adapter must be set up before refreshData assigns models.
     */
    override fun initViews(view: View, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)
        // Outer adapter: SpaceItem and TitleItem rows are bound only through their layouts, while
        // grouped rows and cross rows get an inner list each in the onBind below.
        dataBinding.recyclerView.linear().setup {
            addType<SpaceItem>(R.layout.item_blank_space_view)
            addType<TitleItem>(R.layout.item_text_title_view)
            addType<ListDataItem>(R.layout.item_list_view)
            addType<ListCrossDataItem>(R.layout.item_list_cross_view)

            // Runs on every bind of an outer row, including rebinds after refreshData, so each
            // grouped or cross row gets a freshly set-up inner adapter holding that row's own
            // model.list.
            onBind {
                when (itemViewType) {
                    R.layout.item_list_view -> {
                        val binding = getBinding<ItemListViewBinding>()
                        val model = getModel<ListDataItem>()
                        // Inner vertical list for one settings group; every click handler below
                        // first checks itemViewType, because the same view id (for example
                        // item_view) exists in several inner layouts.
                        binding.recyclerView.linear().setup {
                            addType<ListItem>(R.layout.item_list_item_view)
                            addType<ListDesItem>(R.layout.item_list_item_des_view)
                            addType<ListSwitchItem>(R.layout.item_list_item_switch_view)
                            addType<ListChooseItem>(R.layout.item_list_item_choose_view)
                            addType<ListClearItem>(R.layout.item_list_item_clear_view)

                            // Only the switch row needs extra binding work; the other inner types
                            // show their model through the layout alone.
                            onBind {
                                when (itemViewType) {
                                    R.layout.item_list_item_switch_view -> {
                                        val switchBinding = getBinding<ItemListSwitchViewBinding>()
                                        val switchModel = getModel<ListSwitchItem>()
                                        when (val text = switchModel.text) {
                                            // The switch rows are told apart by label, so only the
                                            // enter-key row gets its warning icon updated on each
                                            // bind, reading the accessibility service state at
                                            // that moment.
                                            getString(R.string.tip_enter_key_send)->{
                                                // the warning stays visible while the accessibility service is off
                                                ViewExtensions.setVisible(switchBinding.warnView, !InputMethodUtils.isAccessibilityServiceEnabled(requireContext()))
                                            }
                                        }
                                    }
                                }
                            }

                            // Whole-row taps: the row type picks the model class, then the row
                            // text, compared with the same string resources used in refreshData,
                            // picks the action; a text that matches no branch does nothing.
                            R.id.item_view.onClick {
                                when (itemViewType) {

                                    // The appearance row reacts only to its three mode buttons,
                                    // handled in the onClick(mode_1, mode_2, mode_3) block further
                                    // down, so a tap on the row body changes nothing.
                                    R.layout.item_list_item_choose_view -> {
                                        getModel<ListChooseItem>()
                                    }
                                    // Rows with a description line; only the contact entry has an
                                    // action, which opens the web page screen with a blank title
                                    // and the contact URL.
                                    R.layout.item_list_item_des_view -> {
                                        val listModel = getModel<ListDesItem>()
                                        when (val text = listModel.text) {
                                            // Both bundle keys, title and url, are read by the
                                            // destination screen; the same pattern is used for the
                                            // how-to-use and story rows.
                                            getString(R.string.tip_contact_us)-> {
                                                val bundle = Bundle()
                                                bundle.putString("title", " ")
                                                bundle.putString(
                                                    "url",
                                                    AppConstant.CONTACT_US_URL
                                                )
                                                NavigationUtils.navigate(
                                                    this@HomeFragment,
                                                    R.id.appWebFragment,
                                                    bundle
                                                )
                                            }
                                        }
                                    }
                                    // Tapping a switch row flips its check flag, stores the new
                                    // value in AppCache so refreshData and onStart see it, then
                                    // calls notifyChange so the bound switch redraws.
                                    R.layout.item_list_item_switch_view -> {
                                        val listModel = getModel<ListSwitchItem>()
                                        when (val text = listModel.text) {
                                            getString(R.string.tip_enter_key_send)->{
                                                // Example: a row shown unchecked becomes checked,
                                                // AppCache.isAccessibility becomes true, and from
                                                // then on onStart rebuilds the list each time the
                                                // screen starts.
                                                listModel.check = !listModel.check
                                                AppCache.isAccessibility = listModel.check
                                                listModel.notifyChange()
                                            }
                                            getString(R.string.tip_enable_share_copy_ip)->{
                                                listModel.check = !listModel.check
                                                AppCache.isCopyShare = listModel.check
                                                listModel.notifyChange()
                                            }
                                        }
                                    }
                                    // Plain rows: each label leads to a web page, another screen,
                                    // a system settings screen, the share sheet or the store page.
                                    R.layout.item_list_item_view -> {
                                        val listModel = getModel<ListItem>()
                                        when (val text = listModel.text) {
                                            getString(R.string.tip_how_to_use)-> {
                                                val bundle = Bundle()
                                                bundle.putString("title", " ")
                                                bundle.putString(
                                                    "url",
                                                    AppConstant.HOW_USE_URL
                                                )
                                                NavigationUtils.navigate(
                                                    this@HomeFragment,
                                                    R.id.appWebFragment,
                                                    bundle
                                                )
                                            }
                                            // If the keyboard is already enabled the user only
                                            // gets a toast; otherwise the system input-method
                                            // settings open so they can enable it, and onResume
                                            // checks again on return.
                                            getString(R.string.tip_enable_input_method)->{
                                                if (InputMethodUtils.isInputMethodEnabled(this@HomeFragment)){
                                                    val text = getString(R.string.tip_input_method_has_enabled)
                                                    ToastExt.showToast(this, text)

                                                }else{
                                                    InputMethodUtils.openInputMethodSettings(this@HomeFragment)
                                                }
                                            }
                                            // When this keyboard is already the default one a
                                            // toast says so; otherwise the system input-method
                                            // picker is shown.
                                            getString(R.string.tip_switch_input_method)->{
                                                if (InputMethodUtils.isDefaultInputMethod(this@HomeFragment)){
                                                    val text = getString(R.string.tip_currently_air_keyboard)
                                                    ToastExt.showToast(this, text)
                                                }else{
                                                    InputMethodUtils.showInputMethodPickerForFragment(this@HomeFragment)
                                                }
                                            }
                                            getString(R.string.tip_input_test)->{
                                                NavigationUtils.navigate(this@HomeFragment,R.id.inputTestFragment)
                                            }
                                            getString(R.string.tip_our_story)->{
                                                val bundle = Bundle()
                                                bundle.putString("title", " ")
                                                bundle.putString(
                                                    "url",
                                                    AppConstant.MY_STORY_URL
                                                )
                                                NavigationUtils.navigate(
                                                    this@HomeFragment,
                                                    R.id.appWebFragment,
                                                    bundle
                                                )
                                            }
                                            getString(R.string.tip_about_us)->{
                                                NavigationUtils.navigate(this@HomeFragment,R.id.aboutUsFragment)
                                            }
                                            getString(R.string.tip_share_with_friends)->{
                                                startActivity(IntentHelper.shareText(AppConstant.APP_GOOGLE_URL))

                                            }
                                            // Tries the market URI for this package first; if no
                                            // app can handle it, ActivityNotFoundException is
                                            // caught and the store web URL is opened in a browser
                                            // instead.
                                            getString(R.string.tip_star_praise)->{
                                                val uri = Uri.parse("market://details?id=" + AppUtils.getAppPackageName())
                                                val intent = Intent(Intent.ACTION_VIEW, uri)
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                                try {
                                                    startActivity(intent)
                                                } catch (e: ActivityNotFoundException) {
                                                    // This fallback intent has no try/catch of its own,
                                                    // so it needs at least one app able to view web
                                                    // URLs.
                                                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(AppConstant.APP_GOOGLE_URL)))
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // Taps on the value text of a clear row; the label decides between the
                            // image-clearing popup and the language picker.
                            R.id.des_value.onClick {
                                when (itemViewType) {
                                    R.layout.item_list_item_clear_view -> {
                                        val clearBinding = getBinding<ItemListItemClearViewBinding>()
                                        val clearModel = getModel<ListClearItem>()
                                        when (clearModel.text) {
                                            getString(R.string.tip_delete_copied_images) -> {
                                                // A popup anchored to the tapped value text; its
                                                // callback gets the chosen mode index, which updates
                                                // the row's mode and label, is saved to
                                                // AppCache.clearMode and redraws the row.
                                                XPopup.Builder(requireContext()).hasShadowBg(false).isDestroyOnDismiss(true).atView(clearBinding.desValue)
                                                    .asCustom(PopupClearMenu(requireContext()) { mode ->
                                                        clearModel.mode = mode
                                                        // The mode indexes clearOptions directly, so the
                                                        // popup must only report 0..3; for example mode 1
                                                        // shows the second label.
                                                        clearModel.des = clearOptions[mode]
                                                        AppCache.clearMode = mode
                                                        clearModel.notifyChange()
                                                    }).show()
                                            }
                                            "切换语言" -> {
                                                // This branch is matched by a literal label rather
                                                // than a string resource, so it runs only when the
                                                // row text equals that literal exactly; it opens a
                                                // bottom sheet listing languageOptions.
                                                val dialog = MaterialDialog(requireContext(), BottomSheet(LayoutMode.WRAP_CONTENT))
                                                dialog.listItems(items = languageOptions) { _, index, text ->
                                                    AppCache.language = index
                                                    AppLanguageUtils.changeAppLanguage(
                                                        requireContext(),
                                                        when (AppCache.language) {
                                                            0 -> Constants.CHINESE
                                                            1 -> Constants.ENGLISH
                                                            else -> Constants.CHINESE
                                                        }
                                                    )
                                                    // After the language is stored and applied, a
                                                    // RestAppEvent is posted so listeners elsewhere can
                                                    // rebuild the UI in the new language.
                                                    AppEventBus.with(RestAppEvent::class.java).post(RestAppEvent())
                                                }
                                                dialog.positiveButton(text = "确认")
                                                dialog.negativeButton(text = "取消")
                                                dialog.cancelOnTouchOutside(false)
                                                // The lifecycle owner is set on the clear row's
                                                // binding right before the sheet is shown.
                                                clearBinding.lifecycleOwner = viewLifecycleOwner
                                                dialog.show()
                                            }
                                        }
                                    }
                                }
                            }

                            // The clear button acts only on the image-clearing row; every other
                            // row type or label is ignored.
                            R.id.btn_clear.onClick {
                                if (itemViewType == R.layout.item_list_item_clear_view
                                    && getModel<ListClearItem>().text == getString(R.string.tip_delete_copied_images)) {
                                    // The folder named by AppConstant.SAFE_DIR_NAME inside the
                                    // public DCIM directory holds the images this action deletes.
                                    val safeDir = File(
                                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                                        AppConstant.SAFE_DIR_NAME
                                    )
                                    // A missing folder is treated as nothing to delete, so a toast
                                    // is shown and no confirmation dialog opens.
                                    if (!FileUtils.isFileExists(safeDir)) {
                                        ToastExt.showToast(this, getString(R.string.tip_pictures_clean_yet))
                                    } else {
                                        MessageDialog(
                                            getString(R.string.tips_title),
                                            getString(R.string.tip_are_you_sure_delete_copied_images),
                                            getString(R.string.tip_btn_ok),
                                            getString(R.string.tip_btn_cancel)
                                        ).setTheme(
                                            if (NightModeUtils.isNightModeForFragment(this@HomeFragment)) DialogX.THEME.DARK
                                            else DialogX.THEME.LIGHT
                                        ).setOkButton { _, _ ->
                                            runMain {
                                                // On confirmation the same path is built again and
                                                // removed with FileUtils.delete; its boolean result
                                                // picks the success or failure toast.
                                                val deleted = FileUtils.delete(
                                                    File(
                                                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                                                        AppConstant.SAFE_DIR_NAME
                                                    ).path
                                                )
                                                if (deleted) {
                                                    ToastExt.showToast(this@HomeFragment, getString(R.string.tip_deleted_picture_successfully))
                                                } else {
                                                    ToastExt.showToast(this@HomeFragment, getString(R.string.tip_failed_delete_picture))
                                                }
                                            }
                                            false
                                        }.show()
                                    }
                                }
                            }

                            // The warning icon on the enter-key switch row opens the accessibility
                            // prompt dialog in the child fragment manager; other rows ignore it.
                            R.id.warn_view.onClick {
                                if (itemViewType == R.layout.item_list_item_switch_view
                                    && getModel<ListSwitchItem>().text == getString(R.string.tip_enter_key_send)) {
                                    AccessibilityPromptDialog().show(childFragmentManager, "AuxiliarySettingDialog")
                                }
                            }

                            // Appearance buttons: each stores a mode on the row and applies it
                            // through NightModeUtils, then notifyChange redraws the row so the
                            // selected button updates.
                            onClick(R.id.mode_1, R.id.mode_2, R.id.mode_3) {
                                if (itemViewType == R.layout.item_list_item_choose_view) {
                                    val chooseModel = getModel<ListChooseItem>()
                                    // The button order does not match the numbers: mode_1 gives 1,
                                    // mode_2 gives 2 and mode_3 gives 0, so tapping the third
                                    // button stores mode 0.
                                    when (it) {
                                        R.id.mode_1 -> {
                                            chooseModel.mode = 1
                                            NightModeUtils.setNightMode(1)
                                        }
                                        R.id.mode_2 -> {
                                            chooseModel.mode = 2
                                            NightModeUtils.setNightMode(2)
                                        }
                                        R.id.mode_3 -> {
                                            chooseModel.mode = 0
                                            NightModeUtils.setNightMode(0)
                                        }
                                    }
                                    chooseModel.notifyChange()
                                }
                            }
                        }.models = model.list
                    }
                    // Horizontal strip of cards, one per ListCrossItem, that open other apps'
                    // pages.
                    R.layout.item_list_cross_view -> {
                        val binding = getBinding<ItemListCrossViewBinding>()
                        val model = getModel<ListCrossDataItem>()

                        // onBind runs again whenever this row is rebound, so old decorations are
                        // removed first; without this each rebind would add another divider and
                        // the gaps would keep growing.
                        NavigationUtils.clearItemDecorations(binding.rv)
                        // Divider and margin values are passed to the library's divider builder as
                        // given; includeVisible makes the divider also show at the outer edges.
                        binding.rv.linear(RecyclerView.HORIZONTAL).divider {
                            setDivider(13, true)
                            includeVisible = true
                            setMargin(15, 15, true)
                        }.setup {
                            // Each card is one ListCrossItem, bound through its layout.
                            addType<ListCrossItem>(R.layout.item_list_apply_view)

                            R.id.item_view.onClick {
                                when (itemViewType) {
                                    R.layout.item_list_apply_view -> {
                                        val listModel = getModel<ListCrossItem>()
                                        // Cards are told apart by title; the two known titles each
                                        // open their own URL through ACTION_VIEW, and any other
                                        // title does nothing.
                                        if (listModel.title==getString(R.string.appname_ink_chat)){
                                            val intent = Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse(AppConstant.APP_CHAT_URL)
                                            )
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                            startActivity(intent)
                                        }else if (listModel.title==getString(R.string.appname_ink_cast_screen)){
                                            val intent = Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse(AppConstant.APP_TOUPING_URL)
                                            )
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                            startActivity(intent)
                                        }
                                    }
                                }
                            }
                        }.models = model.list

                    }
                }
            }
        }
        // Fills the list once the adapters exist; onStart may rebuild it again later.
        refreshData()
        // Delays the network version check so it does not start while the first screen is still
        // being laid out.
        postVersionCheck()
    }

    override fun layoutId(): Int {
        return R.layout.fragment_home
    }

    override val titleBar: TitleBar? get() {
        return null
    }

    /**
     * Sends the user to the guide screen while the keyboard is not enabled in the system settings.
     */
    fun checkInputMethodEnabled() {
        if (!InputMethodUtils.isInputMethodEnabled(this)) {
            // popUpTo the home destination with inclusive true also removes home from the back
            // stack, so pressing back on the guide does not return here.
            NavigationUtils.navigateTo(
                this,
                R.id.guideFragment,
                popUpToId = R.id.homeFragment,
                inclusive = true
            )
        }
    }

    /**
     * Waits 1000 ms on the main looper before starting the version request.
     */
    private fun postVersionCheck() {
        Handler(Looper.getMainLooper()).postDelayed({ launchVersionCheck() }, 1000L)
    }

    /**
     * The request runs in scopeNetLife, which ties it to this fragment's lifecycle; any exception,
     * including a failed fetch, is caught and dropped, so a failed check shows nothing.
     */
    private fun launchVersionCheck() {
        scopeNetLife {
            try {
                // await suspends until the version bean arrives; only then is it passed to
                // VersionUpdateHelper to decide whether to offer an update.
                val bean = VersionRequest.fetchVersion(this).await()
                VersionUpdateHelper.checkUpdate(this@HomeFragment, bean)
            } catch (e: Exception) {
                // a failed version check is ignored
            }
        }
    }

    /**
     * Rebuilds every row from string resources and AppCache and replaces the adapter's models in
     * one assignment, so values changed elsewhere, such as a switch's check or the clear mode,
     * show up on the next call.
     */
    fun refreshData() {
        val recyclerView = dataBinding.recyclerView
        val list = ArrayList<Any>()
        // SpaceItem values 10, 20 and 80 are passed as given to the spacer rows between groups.
        list.add(SpaceItem(10))
        list.add(TitleItem(getString(R.string.tip_be_common)))
        list.add(
            ListDataItem(
                arrayListOf(
                    ListItem(getString(R.string.tip_how_to_use), R.drawable.icon_home_how_use),
                    ListItem(getString(R.string.tip_enable_input_method), R.drawable.icon_home_enable_method),
                    ListItem(getString(R.string.tip_switch_input_method), R.drawable.icon_home_switch_method),
                    ListItem(getString(R.string.tip_input_test), R.drawable.icon_home_input_test),
                    ListChooseItem(getString(R.string.tip_appearance), R.drawable.icon_home_appearance, AppCache.mode)
                )
            )
        )
        list.add(SpaceItem(20))
        list.add(TitleItem(getString(R.string.tip_auxiliary_setting)))
        val clearMode = AppCache.clearMode
        // The clear row's label comes from clearOptions[AppCache.clearMode], so a stored clear
        // mode outside 0..3 would throw here during the rebuild.
        list.add(
            ListDataItem(
                arrayListOf(
                    ListSwitchItem(getString(R.string.tip_enter_key_send), R.drawable.icon_home_enter_key_send, AppCache.isAccessibility),
                    ListSwitchItem(getString(R.string.tip_enable_share_copy_ip), R.drawable.icon_home_copy_share, AppCache.isCopyShare),
                    ListClearItem(getString(R.string.tip_delete_copied_images), clearOptions[AppCache.clearMode], R.drawable.icon_home_delete_image, clearMode)
                )
            )
        )
        list.add(SpaceItem(20))
        list.add(TitleItem(getString(R.string.tip_support_us)))
        list.add(
            ListDataItem(
                arrayListOf(
                    ListItem(getString(R.string.tip_star_praise), R.drawable.icon_home_star_praise),
                    ListItem(getString(R.string.tip_share_with_friends), R.drawable.icon_home_share_friends)
                )
            )
        )
        list.add(SpaceItem(20))
        list.add(TitleItem(getString(R.string.tip_home_more)))
        list.add(
            ListDataItem(
                arrayListOf(
                    ListDesItem(getString(R.string.tip_contact_us), getString(R.string.tip_contact_us_des), R.drawable.icon_home_contact_us),
                    ListItem(getString(R.string.tip_our_story), R.drawable.icon_home_my_story),
                    ListItem(getString(R.string.tip_about_us), R.drawable.icon_home_about_us)
                )
            )
        )
        list.add(SpaceItem(80))
        // Assigning a new list swaps all outer rows, and the onBind in initViews then sets up each
        // row's inner adapter again.
        recyclerView.models = list
    }

    /**
     * Checked on every resume, so returning from system settings with the keyboard still disabled
     * leads straight to the guide screen.
     */
    override fun onResume() {
        super.onResume()
        checkInputMethodEnabled()
    }

    /**
     * Runs each time the screen becomes visible again, before onResume.
     */
    override fun onStart() {
        super.onStart()
        // With the enter-key switch on, the list is rebuilt so the switch row's onBind reads the
        // accessibility service state again and shows or hides its warning.
        if (AppCache.isAccessibility) {
            refreshData()
        }
        // A pending first-test flag opens the input test screen once; clearing it right after
        // navigating keeps the redirect from repeating on later starts.
        if (AppCache.isTestFrist) {
            NavigationUtils.navigate(this, R.id.inputTestFragment)
            AppCache.isTestFrist = false
        }
    }

    /**
     * Left empty; click handling is set up inside the adapters in initViews.
     */
    override fun initListeners() {

    }

    /**
     * Hands the base fragment the background colour held in backgroundColorRes.
     */
    override val backgroundRes: Int get() {
        return backgroundColorRes
    }
}
