package ext

import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import cn.garberio.tangram.core.ui.dialog.LoadingDialogFragment
import com.blankj.utilcode.util.UriUtils

private const val LOADING_TAG = "LoadingDialogFragment"

/**
 * Opens the system picker for images and hands back at most maxSelectable of the picked Uris.
 * Nothing is handed back when the pick is cancelled.
 */
fun Fragment.openImagePicker(maxSelectable: Int, onResult: (List<Uri>) -> Unit) {
    var launcher: ActivityResultLauncher<String>? = null
    launcher = requireActivity().activityResultRegistry.register(
        "openImagePicker",
        ActivityResultContracts.GetMultipleContents()
    ) { uris ->
        launcher?.unregister()
        if (uris.isNotEmpty()) onResult(uris.take(maxSelectable))
    }
    launcher.launch("image/*")
}

/**
 * Local file paths where the Uri names a file, else the Uri itself: both are upload inputs.
 */
@Suppress("UnusedReceiverParameter")
fun Fragment.resolvePaths(uris: List<Uri>): List<Any> =
    uris.map { UriUtils.uri2File(it)?.absolutePath ?: it }

fun Fragment.showLoading(message: String) {
    hideLoading()
    LoadingDialogFragment(message).showNow(childFragmentManager, LOADING_TAG)
}

fun Fragment.hideLoading() {
    (childFragmentManager.findFragmentByTag(LOADING_TAG) as? DialogFragment)?.dismissAllowingStateLoss()
}
