/*
 * Tests PickDocumentFragment, which a caller starts with launch to open a GET_CONTENT picker and
 * get back one Uri or null. pick() runs the whole round trip: launch, idle so the fragment is
 * committed and starts the picker, answer through Robolectric's result hook, idle again, and check
 * that the fragment has removed itself. The last test uses Host's companion slot to replay a
 * result into a recreated activity.
 */
package cn.garberio.tangram.core.kit.customcontract

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PickDocumentFragmentTest {

    /** As the system does, hands a pending result to the (recreated) activity after it starts, before it resumes. */
    class Host : AppCompatActivity() {
        /**
         * super.onStart runs first so the activity's own start work is done before dispatch;
         * clearing result afterwards makes the replay happen only once.
         */
        override fun onStart() {
            super.onStart()
            result?.let { activityResultRegistry.dispatchResult(it.first, Activity.RESULT_OK, it.second) }
            result = null
        }

        companion object { var result: Pair<Int, Intent>? = null }
    }

    private val controller = Robolectric.buildActivity(Host::class.java).setup()
    private val activity = controller.get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Launches a pick, answers it with the given result and returns what the caller got. */
    private fun pick(mimeTypes: Array<String>?, resultCode: Int, data: Intent?): List<Uri?> {
        val results = ArrayList<Uri?>()
        PickDocumentFragment.launch(activity, mimeTypes) { results.add(it) }
        idle()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.action)
        // With explicit types the extra must equal them; with null the test checks only that the
        // extra holds eight types.
        assertEquals(mimeTypes?.toList() ?: 8, started.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)!!.let { if (mimeTypes == null) it.size else it.toList() })
        shadowOf(activity).receiveResult(started.intent, resultCode, data)
        idle()
        assertTrue(activity.supportFragmentManager.fragments.none { it is PickDocumentFragment })
        return results
    }

    @Test
    fun `the chosen document comes back and the fragment removes itself`() {
        val uri = Uri.parse("content://docs/report.pdf")
        assertEquals(listOf(uri), pick(arrayOf("application/pdf"), Activity.RESULT_OK, Intent().setData(uri)))
    }

    @Test
    fun `a cancelled pick gives null`() {
        // A cancel with no data must still reach the callback exactly once, as null.
        assertNull(pick(null, Activity.RESULT_CANCELED, null).single())
    }

    @Test
    fun `a pick open while the activity is recreated comes back once, to the caller`() {
        val results = ArrayList<Uri?>()
        PickDocumentFragment.launch(activity, null) { results.add(it) }
        idle()
        val uri = Uri.parse("content://docs/report.pdf")
        // The request code of the pick still open is stored with a data Intent, for the next Host
        // to dispatch in onStart.
        Host.result = shadowOf(activity).nextStartedActivityForResult.requestCode to Intent().setData(uri)
        controller.recreate()
        idle()
        assertEquals(listOf(uri), results)
        // The recreated activity must not start a second picker.
        assertNull(shadowOf(controller.get()).nextStartedActivityForResult)
    }
}
