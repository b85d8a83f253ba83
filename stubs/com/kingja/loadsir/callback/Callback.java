// Stand-in for the load-state library LoadSir (com.kingja.loadsir, not served): one state page (loading,
// error, ...) given by its layout; a click on it asks for a reload unless onReloadEvent consumes it.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.View;

public abstract class Callback {

    public interface OnReloadListener {
        void onReload(View v);
    }

    /** The layout of this state page. */
    protected abstract int onCreateView();

    /** Return true to handle a click on the page here instead of reloading. */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    /** Called when the page is shown. */
    public void onAttach(Context context, View view) {
    }

    /** Called when another page replaces it. */
    public void onDetach() {
    }

    public final int getLayoutId() {
        return onCreateView();
    }

    public final boolean handleReloadEvent(Context context, View view) {
        return onReloadEvent(context, view);
    }
}
