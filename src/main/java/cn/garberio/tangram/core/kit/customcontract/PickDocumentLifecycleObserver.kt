/*
 * Holds the activity-result launcher for the document picker and the callback that gets its
 * result. The owner's onCreate registers the launcher under a fixed key, so launch works only
 * after that. Each launch replaces the stored callback, and each result is logged and handed to
 * whichever callback is current at that time.
 */
package cn.garberio.tangram.core.kit.customcontract

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.LogUtils

class PickDocumentLifecycleObserver (
    private val registry: ActivityResultRegistry) : DefaultLifecycleObserver {

    /**
     * Set only in onCreate; using it before then throws UninitializedPropertyAccessException.
     */
    lateinit var pickDoc: ActivityResultLauncher<Array<String>>
    var callback: ((Uri?) -> Unit)? = null

    fun launch(mimeTypes: Array<String>?, callback: ((Uri?) -> Unit)?) {
        this.callback = callback
        // A null or empty array falls back to a fixed list of Word, Excel, PowerPoint and PDF
        // types.
        if (mimeTypes == null || mimeTypes.isEmpty()) {
            pickDoc.launch(
                arrayOf(
                    "application/msword",
                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                    "application/vnd.ms-excel",
                    "application/x-excel",
                    "application/pdf",
                    "application/vnd.ms-powerpoint",
                    "application/vnd.openxmlformats-officedocument.presentationml.presentation"
                )
            )
        } else {
            pickDoc.launch(mimeTypes)
        }
    }

    private fun deliverUri(uri: Uri?) {
        LogUtils.e(">>>>> pickDoc $uri")
        callback?.invoke(uri)
    }

    override fun onCreate(owner: LifecycleOwner) {
        pickDoc = registry.register(
            "key",
            owner,
            PickDocumentContract(),
            ActivityResultCallback(::deliverUri)
        )
    }

}
