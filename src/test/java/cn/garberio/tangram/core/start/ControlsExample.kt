/*
 * Builds a screen from tangram's SearchBar, TagFlowLayout, UIStepper and NineGridView inside a
 * fragment, taps through them and then opens the bottom sheet, loading and update dialogs,
 * printing what happens instead of asserting. The nine-grid upload and the update download both go
 * to a local OSS server from startLocalOss, so the run needs no network. Each asynchronous step is
 * waited for by idling the main looper in a loop with a deadline, and the server is stopped only
 * at the end of run.
 */
package cn.garberio.tangram.core.start

import adapter.TagAdapter
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.garberio.tangram.core.R
import cn.garberio.tangram.core.kit.oss.alioss.startLocalOss
import cn.garberio.tangram.core.ui.customview.flowlayout.FlowLayout
import cn.garberio.tangram.core.ui.customview.flowlayout.TagFlowLayout
import cn.garberio.tangram.core.ui.customview.imagepicker.NineGridView
import cn.garberio.tangram.core.ui.customview.searchview.SearchBar
import cn.garberio.tangram.core.ui.customview.stepper.UIStepper
import cn.garberio.tangram.core.ui.dialog.BottomSheetDialogFragment
import cn.garberio.tangram.core.ui.dialog.LoadingDialogFragment
import cn.garberio.tangram.core.ui.dialog.UpdateApkFragmentDialog
import cn.garberio.tangram.core.bean.VersionBean
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Example: a screen built from tangram's controls, used and then its dialogs opened, as an app would.
 * Run: mvn -q test -Dtest=ControlsExample
 */
@RunWith(RobolectricTestRunner::class)
class ControlsExample {

    /** The screen: a search bar, tags, a stepper and a nine-grid picker, one under the other. */
    class FormFragment : Fragment() {
        lateinit var search: SearchBar
        lateinit var tags: TagFlowLayout
        lateinit var stepper: UIStepper
        lateinit var grid: NineGridView

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val context = requireContext()
            search = SearchBar(context).apply { content = "键盘" }
            tags = TagFlowLayout(context).apply {
                // Four tags with a cap of two: clicking all four below should leave at most two
                // selected, as the print says.
                maxSelectCount = 2
                adapter = object : TagAdapter(listOf("中文", "English", "日本語", "한국어")) {
                    override fun getView(parent: FlowLayout, position: Int, item: Any?) =
                        TextView(parent.context).apply { text = item as String; setPadding(24, 12, 24, 12) }
                }
            }
            // With maxValue 3, the printout after five taps on + shows whether the value stopped
            // at the cap and + was disabled.
            stepper = UIStepper(context).apply { minValue = 1; maxValue = 3 }
            grid = NineGridView(context).apply { title = "截图"; required = true; fragmentContext = this@FormFragment }
            return LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                listOf(search, tags, stepper, grid).forEach { addView(it) }
            }
        }
    }

    @Test
    fun run() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val oss = startLocalOss(activity)
        val form = FormFragment()
        // commitNow creates the views before the taps below; idle then runs any work they posted.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, form).commitNow()
        idle()

        (0 until 4).forEach { form.tags.getChildAt(it).performClick() }
        println("tags selected (at most 2): ${form.tags.selectedItemPositions}")
        // Child 2 is taken as the + button, as the printed label assumes.
        repeat(5) { form.stepper.getChildAt(2).performClick() }
        println("stepper after 5 taps on +: ${form.stepper.value} (+ enabled: ${form.stepper.getChildAt(2).isEnabled})")
        // Clearing the text field shows what content reports for an empty search.
        form.search.textField.setText("")
        println("search content: '${form.search.content}'")

        form.grid.onDataChangedListener = { _, urls, _, _ -> println("grid holds: $urls") }
        // place() gives the RecyclerView a size so row 0 exists and its add button can be clicked.
        val rv = form.grid.findViewById<RecyclerView>(R.id.recyclerView).apply { place() }
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.llAdd).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        val photo = File(activity.cacheDir, "screenshot.png").apply { writeBytes(ByteArray(256)) }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val end = System.currentTimeMillis() + 10_000
        // Waits up to ten seconds for the local server to hold an object, then idles ten more
        // rounds so callbacks posted after the upload also run.
        while (oss.objects.isEmpty() && System.currentTimeMillis() < end) { idle(); Thread.sleep(20) }
        repeat(10) { idle(); Thread.sleep(20) }
        println("local OSS stand-in stored: ${oss.objects.keys}")

        BottomSheetDialogFragment().apply {
            items = listOf("拍照", "从相册选择")
            itemClickListener = { position, item -> println("bottom sheet picked $position: $item") }
        }.show(activity.supportFragmentManager, "sheet")
        idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("sheet") as BottomSheetDialogFragment
        sheet.dataBinding.bindingRecycler.run {
            place()
            // Clicks the row at position 1, so the listener should print its item; the next print
            // shows whether the sheet stayed open.
            findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        }
        idle()
        println("bottom sheet still open: ${sheet.isAdded}")

        val loading = LoadingDialogFragment("加载中...")
        loading.show(activity.supportFragmentManager, "loading")
        idle()
        println("loading dialog showing: ${loading.dialog?.isShowing}")
        loading.dismiss()
        idle()
        // dialog may be null after dismiss, so null counts as not showing.
        println("loading dialog showing after dismiss: ${loading.dialog?.isShowing ?: false}")

        // A 32 KB object is placed straight into the server so the update dialog's download URL
        // points at it.
        oss.objects["/app/keyboard.apk"] = ByteArray(32 * 1024)
        val update = UpdateApkFragmentDialog(VersionBean(versionName = "2.0.0", changeLog = "新功能", downloadUrl = oss.endpoint + "/app/keyboard.apk"))
        update.show(activity.supportFragmentManager, "update")
        idle()
        update.requireDialog().findViewById<View>(R.id.actionButton).performClick()
        // Waits until the dialog removes itself, up to ten seconds past the earlier deadline,
        // which was set before the upload wait.
        while (update.isAdded && System.currentTimeMillis() < end + 10_000) { idle(); Thread.sleep(20) }
        println("update downloaded, dialog closed: ${!update.isAdded}")
        oss.stop()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lays a list out at a phone's width so its rows exist. */
    private fun RecyclerView.place() {
        // Measures at exactly 1080 wide and at most 1600 high, then lays out at the measured
        // height, since a RecyclerView creates its rows during layout.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
    }
}
