/*
 * Turns upload byte counts for one object into a whole-number percentage. It logs the percentage
 * with the object's name and passes it to the optional callback.
 */
package cn.garberio.tangram.core.kit.oss.alioss

import android.util.Log
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest

/**
 * Passes the upload progress of one object on as a percentage.
 */
class PutProgressCallback(
    private val progressCallback: ((Int) -> Unit)?,
    private val objectName: String
) : OSSProgressCallback<PutObjectRequest> {

    override fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {
        // A zero or negative total is skipped to avoid dividing by zero.
        if (totalSize <= 0) return
        // The multiplication comes first, in Long, so 512 of 2048 bytes gives 25.
        val percent = (currentSize * 100 / totalSize).toInt()
        Log.v("PutProgressCallback", "$objectName: $percent%")
        progressCallback?.invoke(percent)
    }
}
