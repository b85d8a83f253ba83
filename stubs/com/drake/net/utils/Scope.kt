// Stand-in for the HTTP library Net (com.drake.net, not served): coroutine scopes for requests. Failures
// that escape the block go to NetConfig.errorHandler; the scope is cancelled with the owner's lifecycle.
package com.drake.net.utils

import android.app.Dialog
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.drake.net.NetConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** Runs [block] on the main thread: at once when already there, else posted. */
fun runMain(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
}

private fun netScope(dispatcher: CoroutineDispatcher) = CoroutineScope(
    SupervisorJob() + dispatcher + CoroutineExceptionHandler { _, e ->
        if (e !is CancellationException) NetConfig.errorHandler.onError(e)
    }
)

private fun CoroutineScope.cancelOn(owner: LifecycleOwner, cancelEvent: Lifecycle.Event) {
    owner.lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == cancelEvent) {
                source.lifecycle.removeObserver(this)
                cancel()
            }
        }
    })
}

/** Runs [block] in a scope cancelled at [lifeEvent] of this owner. */
fun LifecycleOwner.scopeNetLife(
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: suspend CoroutineScope.() -> Unit
): Job {
    val scope = netScope(dispatcher)
    scope.cancelOn(this, lifeEvent)
    return scope.launch(block = block)
}

/**
 * Shows [dialog] (by default the one from NetConfig.dialogFactory) while [block] runs and dismisses it
 * afterwards; dismissing a cancelable dialog cancels the block.
 */
fun Fragment.scopeDialog(
    dialog: Dialog? = null,
    cancelable: Boolean = true,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: suspend CoroutineScope.() -> Unit
): Job {
    val scope = netScope(dispatcher)
    scope.cancelOn(this, Lifecycle.Event.ON_DESTROY)
    val shown = dialog ?: NetConfig.dialogFactory.onCreate(requireActivity())
    shown.setCancelable(cancelable)
    shown.setOnCancelListener { scope.cancel() }
    runMain { shown.show() }
    val job = scope.launch(block = block)
    job.invokeOnCompletion { runMain { if (shown.isShowing) shown.dismiss() } }
    return job
}
