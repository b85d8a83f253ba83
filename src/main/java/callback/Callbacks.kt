package callback

import com.kingja.loadsir.callback.Callback
import res.LayoutIds

/** LoadSir page for a failed or empty load (tap to reload). */
class StateCallback : Callback() {
    override fun onCreateView(): Int = LayoutIds.layoutError
}

/** LoadSir page while loading. */
class LoadingCallback : Callback() {
    override fun onCreateView(): Int = LayoutIds.layoutLoading
}
