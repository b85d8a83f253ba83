/*
 * Uploads files to a local OSS server that startLocalOss starts and points AliOssUploader.instance
 * at, then reads each object back over its returned URL. JUnit builds a new instance for each
 * test, so every test gets a fresh server, stopped in stop(). The batch test waits on callbacks by
 * polling while idling the main looper.
 */
package cn.garberio.tangram.core.kit.oss.alioss

import android.net.Uri
import com.alibaba.sdk.android.oss.ClientException
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class AliOssUploaderTest {

    private val context = RuntimeEnvironment.getApplication()
    private val server = startLocalOss(context)

    @After
    fun stop() = server.stop()

    private fun file(name: String, text: String) = File(context.cacheDir, name).apply { writeText(text) }

    @Test
    fun `upload puts the object into the bucket and returns its URL`() = runBlocking {
        val progress = ArrayList<Int>()
        val url = AliOssUploader.instance.upload(file("photo.jpg", "jpeg bytes").path) { progress.add(it) }

        assertEquals("jpeg bytes", URL(url).readText())
        // The object key sits under the bucket's path as photo_ then 14 or 15 digits, with the
        // .jpg extension kept at the end.
        assertTrue(url, Regex(".*/tangram/photo_\\d{14,15}\\.jpg").matches(url))
        assertEquals(100, progress.last())
    }

    @Test
    fun `a file Uri is named from its file name`() = runBlocking {
        val url = AliOssUploader.instance.upload(Uri.fromFile(file("scan.pdf", "pdf")))
        assertEquals("pdf", URL(url).readText())
        // Uploaded from a Uri, the key starts with the full file name, extension included,
        // followed by an underscore.
        assertTrue(url, url.substringAfterLast('/').startsWith("scan.pdf_"))
    }

    @Test
    fun `a batch returns the URLs in input order, or the first failure`() {
        val uploader = BatchUploader()
        val names = (1..4).map { file("f$it.txt", "content $it").path }
        var urls: List<String>? = null
        uploader.uploadObjects(names, onSuccess = { urls = it }, onFailure = { throw it })
        waitFor { urls != null }
        // The URLs must come back in the order of the input paths, whatever order the uploads
        // finish in.
        assertEquals((1..4).map { "content $it" }, urls!!.map { URL(it).readText() })

        var failure: Throwable? = null
        var succeeded: List<String>? = null
        // The fifth path does not exist, so the batch must report a ClientException and never call
        // onSuccess.
        uploader.uploadObjects(names + "/no/such/file.txt", onSuccess = { succeeded = it }, onFailure = { failure = it })
        waitFor { failure != null }
        assertTrue(failure.toString(), failure is ClientException)
        assertNull(succeeded)
    }

    private fun waitFor(done: () -> Boolean) {
        // Polling gives up after ten seconds; the final assertion then fails with "timed out".
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("timed out", done())
    }
}
