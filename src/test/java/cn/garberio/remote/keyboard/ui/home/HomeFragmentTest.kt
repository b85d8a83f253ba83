/*
 * Exercises the rows of the home screen. openHome launches the app before every test and checks
 * that home is shown. Rows are tapped by their visible text through AppScreens. Results are read
 * back from the navigation back stack, the activity starts Robolectric records, toasts,
 * PickerShadow's count and the values kept in AppCache. Permission results are passed back by
 * hand, and the update test relaunches the activity after raising the version the local server
 * answers.
 */
package cn.garberio.remote.keyboard.ui.home

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Environment
import android.provider.Settings
import androidx.appcompat.app.AppCompatDelegate
import androidx.navigation.Navigation
import org.robolectric.RuntimeEnvironment
import cn.garberio.remote.keyboard.AppScreens
import cn.garberio.remote.keyboard.AppTestBase
import cn.garberio.remote.keyboard.MainActivity
import cn.garberio.remote.keyboard.PickerShadow
import cn.garberio.remote.keyboard.R
import cn.garberio.remote.keyboard.core.AppCache
import cn.garberio.remote.keyboard.core.AppConstant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PickerShadow::class], qualifiers = "w360dp-h1600dp")
class HomeFragmentTest : AppTestBase() {
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * The activity is read through the controller on every use because the update test replaces
     * controller with a fresh launch.
     */
    private val activity: MainActivity get() = controller.get()

    @Before
    fun openHome() {
        AppCache.isTestFrist = false
        controller = launch()
        assertEquals(R.id.homeFragment, destination(activity))
    }

    private fun back() {
        activity.onBackPressedDispatcher.onBackPressed()
        // Settling after back lets the pop finish before the next destination check.
        AppScreens.settle()
    }

    /**
     * Each call takes the next entry from the shadow's queue of started activities, so two calls
     * in one test read two different starts.
     */
    private fun started(): Intent = shadowOf(activity).nextStartedActivity

    @Test
    fun webRowsOpenTheirPagesAndBackReturnsHome() {
        for ((row, url) in listOf(
            R.string.tip_how_to_use to AppConstant.HOW_USE_URL,
            R.string.tip_contact_us to AppConstant.CONTACT_US_URL,
            R.string.tip_our_story to AppConstant.MY_STORY_URL,
        )) {
            AppScreens.tap(string(row))
            // The web page is identified by the url argument of the current back stack entry, not
            // by anything shown on the page.
            val entry = Navigation.findNavController(activity, R.id.nav_host_fragment_activity_main).currentBackStackEntry!!
            assertEquals(R.id.appWebFragment, entry.destination.id)
            assertEquals(url, entry.arguments?.getString("url"))
            back()
            // Each pass must end on home so that the next row is tapped from the same screen.
            assertEquals(R.id.homeFragment, destination(activity))
        }
    }

    @Test
    fun inputTestAndAboutUsRowsOpenTheirScreens() {
        AppScreens.tap(string(R.string.tip_input_test))
        assertEquals(R.id.inputTestFragment, destination(activity))
        back()
        AppScreens.tap(string(R.string.tip_about_us))
        assertEquals(R.id.aboutUsFragment, destination(activity))
    }

    @Test
    fun enableAndSwitchRowsToastWhenDoneAndOtherwiseOpenTheSettingsOrThePicker() {
        AppScreens.tap(string(R.string.tip_enable_input_method))
        // With the keyboard enabled and current, both rows only toast and the picker is never
        // shown.
        assertEquals(string(R.string.tip_input_method_has_enabled), ShadowToast.getTextOfLatestToast())
        AppScreens.tap(string(R.string.tip_switch_input_method))
        assertEquals(string(R.string.tip_currently_air_keyboard), ShadowToast.getTextOfLatestToast())
        assertEquals(0, PickerShadow.shown)

        AppScreens.setKeyboardDefault(false)
        AppScreens.tap(string(R.string.tip_switch_input_method))
        // Once the keyboard is no longer current, the same row shows the picker instead of a
        // toast.
        assertEquals(1, PickerShadow.shown)
        // Once the keyboard is switched off the app goes back to the guide.
        AppScreens.setKeyboardEnabled(false)
        // With the keyboard also disabled, returning to the app must take it back to the guide.
        returnTo(controller)
        assertEquals(R.id.guideFragment, destination(activity))
    }

    @Test
    fun appearanceModesAreAppliedAndKept() {
        // Each triple holds the button, the AppCache.mode value it stores and the night mode
        // AppCompatDelegate must then use. The order dark, light, system changes the mode on every
        // step.
        for ((button, mode, night) in listOf(
            Triple(R.string.tip_mode_dark, 2, AppCompatDelegate.MODE_NIGHT_YES),
            Triple(R.string.tip_mode_light, 1, AppCompatDelegate.MODE_NIGHT_NO),
            Triple(R.string.tip_mode_system, 0, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM),
        )) {
            AppScreens.tap(string(button))
            assertEquals(mode, AppCache.mode)
            assertEquals(night, AppCompatDelegate.getDefaultNightMode())
        }
    }

    @Test
    fun switchesAreKeptAndTheWarningOpensTheAccessibilityPrompt() {
        // The first tap turns the enter-key switch off and the second turns it on again, so the
        // stored flag reads false, then true.
        AppScreens.tap(string(R.string.tip_enter_key_send))
        assertFalse(AppCache.isAccessibility)
        AppScreens.tap(string(R.string.tip_enter_key_send))
        assertTrue(AppCache.isAccessibility)
        AppScreens.tap(string(R.string.tip_enable_share_copy_ip))
        assertFalse(AppCache.isCopyShare)

        // The accessibility service is off, so the warning shows and opens the prompt.
        AppScreens.tapId(R.id.warn_view)
        AppScreens.tap(string(R.string.tip_go_open))
        // The prompt's button starts the system accessibility settings.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, started().action)
    }

    @Test
    fun theClearModeIsSavedOnlyAfterTheReadPermissionIsGranted() {
        // From API 33 reading images needs READ_MEDIA_IMAGES; before that it needs
        // READ_EXTERNAL_STORAGE.
        val permission = if (android.os.Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE
        // Opens the clear-mode choices and picks one day. That choice needs the read permission,
        // so the activity asks for it and clearMode stays 0 for now.
        AppScreens.tap(string(R.string.image_delete_off))
        AppScreens.tap(string(R.string.image_delete_one_day))
        val asked = shadowOf(activity).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(permission))
        assertEquals(0, AppCache.clearMode)

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*asked.requestedPermissions)
        // Robolectric shows no permission dialog, so the grant is delivered by hand with every
        // requested permission granted. Only after this result is clearMode saved as 2.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        AppScreens.settle()
        assertEquals(2, AppCache.clearMode)
        assertTrue(AppScreens.visibleTexts().contains(string(R.string.image_delete_one_day)))

        // "Never" needs no permission.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(*asked.requestedPermissions)
        // Even with the permission denied, picking the off choice saves 0 straight away.
        AppScreens.tap(string(R.string.image_delete_one_day))
        AppScreens.tap(string(R.string.image_delete_off))
        assertEquals(0, AppCache.clearMode)
    }

    @Test
    fun deletingCopiedImagesAsksFirstOrSaysThereAreNone() {
        AppScreens.tap(string(R.string.tip_clear_now))
        assertEquals(string(R.string.tip_pictures_clean_yet), ShadowToast.getTextOfLatestToast())

        // The folder is DCIM/SAFE_DIR_NAME under public storage. While it has nothing in it, the
        // first tap only toasts.
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), AppConstant.SAFE_DIR_NAME)
        dir.mkdirs()
        // One file of a single byte is enough for the app to find copied images and ask before
        // deleting.
        File(dir, "copied.png").writeBytes(byteArrayOf(1))
        AppScreens.tap(string(R.string.tip_clear_now))
        assertTrue(AppScreens.visibleTexts().contains(string(R.string.tip_are_you_sure_delete_copied_images)))
        // The folder survives until OK is tapped. Afterwards the whole folder is gone, not just
        // the file.
        assertTrue(dir.exists())
        AppScreens.tap(string(R.string.tip_btn_ok))
        assertFalse(dir.exists())
        assertEquals(string(R.string.tip_deleted_picture_successfully), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun starAndShareRowsOpenTheStoreAndTheShareSheet() {
        AppScreens.tap(string(R.string.tip_star_praise))
        val star = started()
        assertEquals(Intent.ACTION_VIEW, star.action)
        // The store link is a market URI built from the app's own package name.
        assertEquals("market://details?id=" + activity.packageName, star.dataString)

        AppScreens.tap(string(R.string.tip_share_with_friends))
        // The share may be wrapped in a chooser. If so, the inner intent from EXTRA_INTENT is
        // checked, and otherwise the started intent itself.
        val share = started().let { it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: it }
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(AppConstant.APP_GOOGLE_URL, share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aNewerVersionOnTheServerShowsTheUpdateDialogAndDownloadsIt() {
        setRemoteVersion(2)
        // The newer version must be found at start, so the running activity is torn down and a new
        // one is launched after the remote version becomes 2.
        controller.pause().stop().destroy()
        controller = launch()
        AppScreens.settle(1500)
        assertTrue(AppScreens.visibleTexts().toString(), AppScreens.visibleTexts().any { it.contains("9.9.9") })

        // The dialog's button is found by its visible text. Tapping it must start a VIEW intent
        // and close the dialog.
        AppScreens.tap("立即更新")
        AppScreens.settle(1500)
        assertEquals(Intent.ACTION_VIEW, AppScreens.lastStarted())
        assertFalse(AppScreens.visibleTexts().toString(), AppScreens.visibleTexts().any { it.contains("9.9.9") })
    }
}
