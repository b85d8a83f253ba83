// Stand-in for the state layout library StateLayout (com.drake.statelayout, not served): the global
// defaults (layouts of the empty, error and loading states and the renderer called when each state shows).
package com.drake.statelayout

import android.view.View
import androidx.annotation.LayoutRes

object StateConfig {
    @LayoutRes
    var emptyLayout: Int = View.NO_ID

    @LayoutRes
    var errorLayout: Int = View.NO_ID

    @LayoutRes
    var loadingLayout: Int = View.NO_ID

    var emptyRenderer: (View.(tag: Any?) -> Unit)? = null
        private set
    var errorRenderer: (View.(tag: Any?) -> Unit)? = null
        private set
    var loadingRenderer: (View.(tag: Any?) -> Unit)? = null
        private set
    var contentRenderer: (View.(tag: Any?) -> Unit)? = null
        private set

    fun onEmpty(block: View.(tag: Any?) -> Unit) {
        emptyRenderer = block
    }

    fun onError(block: View.(tag: Any?) -> Unit) {
        errorRenderer = block
    }

    fun onLoading(block: View.(tag: Any?) -> Unit) {
        loadingRenderer = block
    }

    fun onContent(block: View.(tag: Any?) -> Unit) {
        contentRenderer = block
    }
}
