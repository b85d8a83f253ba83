/*
 * Robolectric tests drive a NineGridView through picking, uploading, deleting, previewing and
 * adding urls. The grid sits in a fragment inside a started activity, and a local object-storage
 * server is started for the uploads. Every interaction goes through click: it flushes the main
 * looper, forces a layout so the RecyclerView binds its rows, and clicks a child view of one row.
 * models then reads back the list the RecyclerView is bound to.
 */
package cn.garberio.tangram.core.ui.customview.imagepicker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.garberio.tangram.core.R
import cn.garberio.tangram.core.kit.oss.alioss.startLocalOss
import com.drake.brv.utils.models
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class NineGridViewTest {

    /**
     * The grid is built in code with an empty attribute set and kept in grid, so the tests can
     * reach it once the fragment is committed.
     */
    class HostFragment : Fragment() {
        lateinit var grid: NineGridView
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            NineGridView(requireContext(), Robolectric.buildAttributeSet().build()).also { grid = it }
    }

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * commitNow runs onCreateView before it returns, so it.grid is already set when
     * fragmentContext is assigned. With a plain commit, the lateinit field would still be unset
     * and the access would throw.
     */
    private val host = HostFragment().also {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
        it.grid.fragmentContext = it
    }
    private val grid get() = host.grid
    /**
     * JUnit builds a new instance for each test, so each test gets its own server, and stop closes
     * it afterwards.
     */
    private val server = startLocalOss(activity)

    @After
    fun stop() = server.stop()

    /**
     * Runs every task queued on Robolectric's paused main looper, including posted adapter
     * updates.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The explicit measure and layout make the RecyclerView bind view holders. Without them,
     * findViewHolderForAdapterPosition can return null and the !! throws.
     */
    private fun click(position: Int, id: Int) {
        idle()
        val rv = grid.findViewById<RecyclerView>(R.id.recyclerView)
        rv.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 900, 1600)
        rv.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id).performClick()
        idle()
    }

    /**
     * Each bound model is cast to NineGridItem, so any other model type in the adapter fails here
     * with a ClassCastException.
     */
    private val models get() = grid.findViewById<RecyclerView>(R.id.recyclerView).models!!.map { it as NineGridItem }

    @Test
    fun `the add cell picks images, uploads them and shows them before it`() {
        // An empty grid holds exactly one cell, the add cell.
        assertEquals(listOf(NineGridItem.MediaType.ADD), models.map { it.type })
        var reported: List<String>? = null
        grid.onDataChangedListener = { _, urls, _, _ -> reported = urls }

        click(0, R.id.llAdd)
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        val photo = File(activity.cacheDir, "cat.jpg").apply { writeText("meow") }
        // The shadow delivers the file uri as the picker's result, as though a user had chosen the
        // photo.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))

        // The upload finishes off the main thread, so the test flushes the looper and sleeps 10 ms
        // per round until the listener reports, for at most 10 seconds.
        val end = System.currentTimeMillis() + 10_000
        while (reported == null && System.currentTimeMillis() < end) { idle(); Thread.sleep(10) }
        assertEquals(listOf(NineGridItem.MediaType.IMAGE, NineGridItem.MediaType.ADD), models.map { it.type })
        // The uploaded object is read back from the local server through the reported url, which
        // checks that the bytes made the round trip.
        assertEquals("meow", URL(reported!!.single()).readText())
        assertEquals(models[0].url, reported!!.single())
    }

    @Test
    fun `in image-and-document mode the add cell offers both and opens the document picker`() {
        grid.type = NineGridItem.PickMode.IMAGE_DOC
        grid.docTypes = arrayOf("application/pdf")
        click(0, R.id.llAdd)
        val chooser = ShadowAlertDialog.getLatestAlertDialog()
        // The chooser offers two entries, and picking index 1 (the second) must open the document
        // picker.
        assertEquals(listOf("图片上传", "文件上传"), (0 until chooser.listView.count).map { chooser.listView.getItemAtPosition(it).toString() })
        shadowOf(chooser).clickOnItem(1)
        idle()
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
        // The configured docTypes reach the picker intent as EXTRA_MIME_TYPES.
        assertEquals(listOf("application/pdf"), picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)!!.toList())
    }

    @Test
    fun `the delete button removes its item and keeps one add cell`() {
        grid.items = NineGridItem.fromUrls(listOf("http://127.0.0.1/1.jpg", "http://127.0.0.1/2.jpg"))
        click(0, R.id.buttonDelete)
        // After position 0 is deleted, the second url moves to the front, and the trailing entry
        // with a null url is the single add cell.
        assertEquals(listOf("http://127.0.0.1/2.jpg", null), models.map { it.url })
    }

    @Test
    fun `a tapped image is previewed at its place among the images`() {
        // Position 1 is the first image because position 0 is a pdf, so the counter 1/2 shows that
        // the preview counts only images.
        grid.items = NineGridItem.fromUrls(listOf("http://127.0.0.1/a.pdf", "http://127.0.0.1/1.jpg", "http://127.0.0.1/2.jpg"))
        click(1, R.id.cover)
        val preview = ShadowDialog.getLatestDialog()
        assertTrue(preview.isShowing)
        assertTrue(texts(preview.window!!.decorView).contains("1/2"))
    }

    @Test
    fun `urls added to a full grid keep every item`() {
        grid.maxCount = 2
        grid.items = NineGridItem.fromUrls(listOf("http://127.0.0.1/1.jpg", "http://127.0.0.1/2.jpg"))
        grid.addRemoteUrls(listOf("http://127.0.0.1/3.jpg"))
        // The grid is already at maxCount 2, yet all three items are kept and the added url comes
        // first. The names are cut out of each url between the last slash and the dot.
        assertEquals(listOf("3", "1", "2"), models.map { it.url!!.substringAfterLast('/').substringBefore('.') })
    }

    /**
     * Collects the text of every TextView in the tree, depth first.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
