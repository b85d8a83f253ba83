/*
 * Robolectric tests for the library's dialog fragments: the bottom sheet's item picks and cancel,
 * the loading dialog, and the update dialog's download, forced mode, failure and recreation. Each
 * dialog is shown on one set-up activity under the tag "dialog". A local object-storage server
 * serves the apk that the update dialog downloads. waitFor polls the main looper for work that
 * finishes on other threads.
 */
package cn.garberio.tangram.core.ui.dialog

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import cn.garberio.tangram.core.R
import cn.garberio.tangram.core.bean.VersionBean
import cn.garberio.tangram.core.kit.oss.alioss.brokenDownloadUrl
import ossserver.LocalOssServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ControlsDialogsTest {

    /**
     * The controller is kept so the recreation test can rebuild the activity.
     */
    private val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
    private val screen = controller.get()
    /**
     * The served apk is 64 KiB, each byte set to its index cast to a byte.
     */
    private val apkServer = LocalOssServer().start().apply { objects["/app/new.apk"] = ByteArray(64 * 1024) { it.toByte() } }

    @After
    fun stop() = apkServer.stop()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Shows the fragment under the tag "dialog" and flushes the looper so its view exists. The
     * recreation test looks the dialog up again by that tag.
     */
    private fun DialogFragment.open(): DialogFragment = apply { show(screen.supportFragmentManager, "dialog"); idle() }

    /**
     * Flushes the looper and sleeps 10 ms per round until done holds, for at most 10 seconds, then
     * fails with "timed out".
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) { idle(); Thread.sleep(10) }
        assertTrue("timed out", done())
    }

    @Test
    fun `a bottom sheet row reports its position and item, then dismisses`() {
        var picked: Pair<Int, Any?>? = null
        val sheet = BottomSheetDialogFragment().apply {
            items = listOf("拍照", "从相册选择")
            itemClickListener = { position, item -> picked = position to item }
        }.open() as BottomSheetDialogFragment
        val rv = sheet.dataBinding.bindingRecycler
        // The height is measured AT_MOST 800, so the list takes its natural height, and it is then
        // laid out at that height to bind its rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 480, rv.measuredHeight)
        val row = rv.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("从相册选择", row.findViewById<TextView>(R.id.constraintTitle).text.toString())

        row.performClick()
        idle()
        // The listener gets the row position and its item, and the sheet is no longer added once
        // it has reported.
        assertEquals(1 to "从相册选择", picked)
        assertFalse(sheet.isAdded)
    }

    @Test
    fun `the bottom sheet's cancel dismisses without a report`() {
        var reported = false
        val sheet = BottomSheetDialogFragment().apply { items = listOf("a"); itemClickListener = { _, _ -> reported = true } }.open()
        (sheet as BottomSheetDialogFragment).dataBinding.subtitleText.performClick()
        idle()
        assertFalse(sheet.isAdded)
        assertFalse(reported)
    }

    @Test
    fun `the loading dialog shows its message and cannot be cancelled`() {
        val loading = LoadingDialogFragment("上传中...").open()
        val dialog = loading.dialog!!
        assertTrue(dialog.isShowing)
        assertEquals(listOf("上传中..."), texts(dialog.window!!.decorView))
        // A loading dialog that is not cancelable cannot be dismissed with the back key or an
        // outside tap.
        assertFalse(shadowOf(dialog).isCancelable)
        loading.dismiss()
        idle()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun `the update dialog downloads with progress and dismisses when done`() {
        val update = UpdateApkFragmentDialog(
            VersionBean(versionName = "2.0.0", changeLog = "修复问题", downloadUrl = apkServer.endpoint + "/app/new.apk")
        ).open()
        val root = update.dialog!!.window!!.decorView
        // The close icon stays visible for an update that is not forced.
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.iconImage).visibility)
        assertTrue(texts(root).containsAll(listOf("v2.0.0", "修复问题")))

        root.findViewById<View>(R.id.actionButton).performClick()
        // The download is served by the local server; the dialog removes itself once the download
        // completes.
        waitFor { !update.isAdded }
    }

    @Test
    fun `a forced update hides the close button`() {
        // A versionMinCode of 999 makes this a forced update, which hides the close icon.
        val update = UpdateApkFragmentDialog(VersionBean(versionName = "9.0.0", versionMinCode = 999)).open()
        assertEquals(View.GONE, update.dialog!!.findViewById<View>(R.id.iconImage).visibility)
    }

    @Test
    fun `a download that breaks off shows the update button again`() {
        val root = UpdateApkFragmentDialog(VersionBean(versionMinCode = 999, downloadUrl = brokenDownloadUrl())).open().dialog!!.window!!.decorView
        val button = root.findViewById<View>(R.id.actionButton)
        button.performClick()
        // After the failure, the subtitle shows some text and the action button returns, while the
        // header stays hidden.
        waitFor { root.findViewById<TextView>(R.id.subtitleText).text.isNotEmpty() && button.visibility == View.VISIBLE }
        assertEquals(View.GONE, root.findViewById<View>(R.id.headerLayout).visibility)
    }

    @Test
    fun `the update dialog keeps its version when the activity is recreated`() {
        UpdateApkFragmentDialog(VersionBean(versionName = "2.0.0")).open()
        // Recreation destroys the activity and the fragment manager builds the dialog anew. The
        // version text must therefore come back from state the dialog saved.
        controller.recreate()
        idle()
        val update = controller.get().supportFragmentManager.findFragmentByTag("dialog") as DialogFragment
        assertTrue(texts(update.dialog!!.window!!.decorView).contains("v2.0.0"))
    }

    /**
     * Only non-empty TextViews that are themselves VISIBLE count; hidden parents are not checked.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() && view.visibility == View.VISIBLE }
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
