/*
 * Runs one document pick from a headless, retained fragment. The companion launch stores the
 * callback and MIME types, marks a pick as pending and adds the fragment to the activity. On
 * resume the fragment asks the lifecycle observer to start the picker. When the result arrives, a
 * wrapping callback clears the flag, removes the fragment and passes the Uri on to the caller. A
 * resume with nothing pending removes the fragment instead.
 */
package cn.garberio.tangram.core.kit.customcontract

import android.content.Context
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.LogUtils

class PickDocumentFragment : Fragment() {

    private var lifecycleObserver: PickDocumentLifecycleObserver? = null
    private var callback: ((Uri?) -> Unit)? = null
    private var mimeTypes: Array<String>? = null
    /**
     * True from the companion launch until the result callback runs, and onResume starts the
     * picker only while it is set.
     */
    private var launchPending = false

    /**
     * The fragment is added with no container, tagged by its own toString; commit is asynchronous,
     * so attach and resume come later.
     */
    fun show(activity: FragmentActivity) {
        activity.supportFragmentManager
            .beginTransaction()
            .add(this, toString())
            .commit()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Adding the observer here runs its onCreate before this fragment is STARTED. Registering
        // a launcher with a lifecycle owner after that point throws. The retained fragment comes
        // here again with each recreated activity; its launcher then moves to that activity's
        // registry, keeping the callback of the pick in progress.
        val activityResultRegistry = requireActivity().activityResultRegistry
        val previous = lifecycleObserver
        previous?.let { it.pickDoc.unregister(); lifecycle.removeObserver(it) }
        lifecycleObserver = PickDocumentLifecycleObserver(activityResultRegistry)
        lifecycleObserver!!.callback = previous?.callback
        lifecycle.addObserver(lifecycleObserver!!)
    }

    override fun onDestroy() {
        super.onDestroy()

        LogUtils.d(">>>> onDestroy")
    }

    override fun onResume() {
        super.onResume()

        LogUtils.d(">>>> onResume")

        // With no pick pending the fragment has nothing left to do, so it takes itself off the
        // activity.
        if (!launchPending) {
            activity?.run {
                // 取消增加的fragment
                removeFromActivity(this)
            }
            return
        }
        lifecycleObserver?.run {
            // Clears the flag and removes the fragment before the caller's callback gets the Uri.
            val hookCallback: ((Uri?) -> Unit)? = {
                launchPending = false
                activity?.run { removeFromActivity(this) }
                this@PickDocumentFragment.callback?.invoke(it)
            }
            // Null MIME types are passed through, and the observer then falls back to its default
            // document list.
            launch(mimeTypes, hookCallback)
        }
    }

    private fun removeFromActivity(activity: FragmentActivity) {
        with(activity.supportFragmentManager) {
            this.beginTransaction()
                .remove(this@PickDocumentFragment)
                .commit()
        }
    }

    companion object {
        fun launch(activity: FragmentActivity, mimeTypes: Array<String>?, callback: ((Uri?) -> Unit)?) {
            PickDocumentFragment().apply {
                // Keeps this instance, with its callback and flag, across activity recreation,
                // which the handover in onAttach depends on.
                retainInstance = true
                this.callback = callback
                this.mimeTypes = mimeTypes
                this.launchPending = true
            }.also {
                it.show(activity)
            }
        }
    }
}
