/*
 * Builds a GET_CONTENT intent for openable content limited to the given MIME types, and turns the
 * result into the picked Uri, or null when the result is not OK.
 */
package cn.garberio.tangram.core.kit.customcontract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

class PickDocumentContract : ActivityResultContract<Array<String>, Uri?>() {

    override fun createIntent(context: Context, input: Array<String>): Intent {
        return Intent(Intent.ACTION_GET_CONTENT).also { intent ->
            with (intent) {
                addCategory(Intent.CATEGORY_OPENABLE)
                // The broad type only opens the picker to everything; the EXTRA_MIME_TYPES array
                // set next narrows what can be chosen.
                type = "*/*"
                putExtra(Intent.EXTRA_MIME_TYPES, input)
            }
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        return if (resultCode == Activity.RESULT_OK) {
            intent?.data
        } else {
            null
        }
    }
}
