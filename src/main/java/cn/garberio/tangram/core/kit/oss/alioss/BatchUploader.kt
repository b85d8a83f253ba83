/*
 * Uploads a list of files concurrently from a ViewModel. It then reports either all the resulting
 * URLs or one failure. Each file gets its own async upload inside a supervisor scope under
 * viewModelScope, so clearing the ViewModel cancels the whole batch.
 */
package cn.garberio.tangram.core.kit.oss.alioss

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ext.TAG
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

class BatchUploader : ViewModel() {

    fun uploadObjects(
        fileUrls: List<Any>,
        onSuccess: (List<String>) -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        // The handler only logs what escapes the try below. The uploads run in a supervisor scope,
        // so a failed one does not cancel this coroutine and the try gets its own exception.
        val handler = UploadExceptionHandler(this)
        viewModelScope.launch(handler) { supervisorScope {
            // Concurrent using async
            val jobs = ArrayList<Deferred<String>>()
            fileUrls.forEach() {
                Log.v(this.TAG, "uploadObjects: fileUrl = $it")
                jobs.add(async { AliOssUploader.instance.upload(it) })
            }

            try {
                // Returns the URLs in the order of fileUrls; an empty list gives an empty result.
                // It throws once any upload fails, while the other uploads keep running because
                // the supervisor does not cancel them.
                val urls = jobs.awaitAll()
                // onSuccess runs inside the try, so an exception it throws also reaches onFailure.
                onSuccess.invoke(urls)
                Log.v(this.TAG, "uploadObjects success: urls = $urls")
            } catch (e: Throwable) {
                Log.e(this.TAG, "uploadObjects: fail", e)
                onFailure.invoke(e)
            }
        } }
    }

    private class UploadExceptionHandler(private val uploader: BatchUploader) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.e(uploader.TAG, ">>>>>>>> CoroutineExceptionHandler Caught exception ")
        }
    }
}
