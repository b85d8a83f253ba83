package cn.garberio.remote.keyboard

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.ViewGroup
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * Test helpers that look at the app the way a user does: the texts on screen (every window, dialogs
 * included), taps by visible text, the system's input-method state, and screenshots.
 */
object AppScreens {
    private val context: Context get() = RuntimeEnvironment.getApplication()

    /** The app's keyboard service, as the system names it. */
    val imeId: String get() = context.packageName + "/.keyboard.AndroidInputMethodService"

    /** Root views of all open windows, bottom first. */
    @Suppress("UNCHECKED_CAST")
    fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val field = global.getDeclaredField("mViews").apply { isAccessible = true }
        return (field.get(instance) as List<View>).toList()
    }

    private fun walk(view: View, out: MutableList<View>) {
        out += view
        if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i), out)
    }

    private fun shownViews(): List<View> =
        roots().filter { it.isShown }.flatMap { root -> mutableListOf<View>().also { walk(root, it) } }.filter { it.isShown }

    /** Texts shown on screen, top window last. */
    fun visibleTexts(): List<String> =
        shownViews().filterIsInstance<TextView>().map { it.text.toString().trim() }.filter { it.isNotEmpty() }

    private fun find(text: String): View? {
        val texts = shownViews().filterIsInstance<TextView>()
        return texts.lastOrNull { it.text.toString().trim() == text } ?: texts.lastOrNull { it.text.toString().contains(text) }
    }

    /**
     * Taps the topmost shown view whose text is [text] (or, failing that, contains it), scrolling
     * the lists down as a user would while it is not on screen.
     */
    fun tap(text: String) {
        var view = find(text)
        var scrolls = 0
        while (view == null && scrolls++ < 12) {
            shownViews().filterIsInstance<RecyclerView>().filter { it.canScrollVertically(1) }
                .forEach { it.scrollBy(0, it.height / 2) }
            settle(100)
            view = find(text)
        }
        click(view ?: throw AssertionError("no \"$text\" on screen: ${visibleTexts()}"))
    }

    /** Taps the topmost shown view with the id [id]. */
    fun tapId(id: Int) = click(shownViews().lastOrNull { it.id == id } ?: throw AssertionError("no view with id $id on screen"))

    private fun click(view: View) {
        var target: View = view
        while (!target.isClickable && target.parent is View) target = target.parent as View
        target.performClick()
        settle()
    }

    /** Runs the main looper, letting [millis] of clock time pass, and waits for background work. */
    fun settle(millis: Long = 300) {
        val looper = shadowOf(Looper.getMainLooper())
        var left = millis
        do {
            looper.idle()
            Thread.sleep(30)
            looper.idleFor(Duration.ofMillis(100))
            left -= 100
        } while (left > 0)
        looper.idle()
    }

    /** Marks the app's keyboard enabled (or not) in the system's input-method list. */
    fun setKeyboardEnabled(enabled: Boolean) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val info = InputMethodInfo(context.packageName, "${context.packageName}.keyboard.AndroidInputMethodService", "Remote Keyboard", null)
        shadowOf(imm).setEnabledInputMethodInfoList(if (enabled) listOf(info) else emptyList())
    }

    /** Makes the app's keyboard the default input method (or another one), telling the app. */
    fun setKeyboardDefault(default: Boolean) {
        Settings.Secure.putString(context.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD,
            if (default) imeId else "com.example.other/.OtherIme")
        context.sendBroadcast(Intent("android.intent.action.INPUT_METHOD_CHANGED"))
    }

    /** Draws every shown window at its place on screen into a PNG at [file]. */
    fun screenshot(file: File): File {
        val shown = roots().filter { it.isShown && it.width > 0 && it.height > 0 }
        val base = shown.firstOrNull() ?: throw AssertionError("nothing on screen")
        val bitmap = Bitmap.createBitmap(base.width, base.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        for (root in shown) {
            val at = IntArray(2)
            val params = root.layoutParams
            if (root !== base && params is WindowManager.LayoutParams) {
                // Windows are placed by their gravity and offsets, as the window manager would.
                val gravity = Gravity.getAbsoluteGravity(params.gravity, root.layoutDirection)
                at[0] = when (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
                    Gravity.CENTER_HORIZONTAL -> (base.width - root.width) / 2 + params.x
                    Gravity.RIGHT -> base.width - root.width - params.x
                    else -> params.x
                }
                at[1] = when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
                    Gravity.CENTER_VERTICAL -> (base.height - root.height) / 2 + params.y
                    Gravity.BOTTOM -> base.height - root.height - params.y
                    else -> params.y
                }
                if (params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                    canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
                }
            }
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            root.draw(canvas)
            canvas.restore()
        }
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** The component of the last activity the app started, or the action of its intent. */
    fun lastStarted(): String? {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return intent?.component?.let(ComponentName::getClassName) ?: intent?.action
    }
}

/** Counts the times the app asks the system to show its input-method picker. */
@org.robolectric.annotation.Implements(InputMethodManager::class)
class PickerShadow : org.robolectric.shadows.ShadowInputMethodManager() {
    @org.robolectric.annotation.Implementation
    protected fun showInputMethodPicker() {
        shown++
    }

    companion object {
        @JvmStatic
        var shown = 0
    }
}

/** Base of the screen tests: the app talks to a local version server (version 1 unless set). */
abstract class AppTestBase {
    companion object {
        private var server: versionserver.LocalVersionServer? = null

        @JvmStatic
        @org.junit.BeforeClass
        fun startVersionServer() {
            val started = server ?: versionserver.LocalVersionServer(1).start().also { server = it }
            started.versionCode = 1
            System.setProperty(cn.garberio.remote.keyboard.core.App.API_HOST_PROPERTY, started.host)
        }

        fun setRemoteVersion(code: Int) {
            server!!.versionCode = code
        }
    }

    @org.junit.Before
    fun resetCounters() {
        PickerShadow.shown = 0
        org.robolectric.shadows.ShadowToast.reset()
    }

    /** Starts MainActivity with the agreement accepted or not and the keyboard in the given state. */
    fun launch(agreed: Boolean = true, enabled: Boolean = true, default: Boolean = true):
        org.robolectric.android.controller.ActivityController<MainActivity> {
        cn.garberio.remote.keyboard.core.AppCache.isFrist = !agreed
        AppScreens.setKeyboardEnabled(enabled)
        AppScreens.setKeyboardDefault(default)
        // Activities that earlier test classes left alive still sit in AppCompat's static list of
        // delegates; a night-mode change would recreate them too, on a looper that is gone.
        androidx.appcompat.app.AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates")
            .apply { isAccessible = true }.let { (it.get(null) as MutableCollection<*>).clear() }
        val controller = org.robolectric.Robolectric.buildActivity(MainActivity::class.java).setup()
        AppScreens.settle(1500)
        return controller
    }

    /** The destination the navigation graph shows. */
    fun destination(activity: android.app.Activity): Int? =
        androidx.navigation.Navigation.findNavController(activity, R.id.nav_host_fragment_activity_main).currentDestination?.id

    /** Comes back to the app as from a system screen. */
    fun returnTo(controller: org.robolectric.android.controller.ActivityController<MainActivity>) {
        controller.pause().stop().restart().start().resume()
        AppScreens.settle(500)
    }

    fun string(id: Int): String = org.robolectric.RuntimeEnvironment.getApplication().getString(id)
}
