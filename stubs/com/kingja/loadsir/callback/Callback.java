// Stand-in for the load-state library LoadSir (com.kingja.loadsir, not served): one state page (loading,
// error, ...) given by its layout; a click on it asks for a reload.
package com.kingja.loadsir.callback;

import android.view.View;

public abstract class Callback {

    public interface OnReloadListener {
        void onReload(View v);
    }

    /** The layout of this state page. */
    protected abstract int onCreateView();

    public final int getLayoutId() {
        return onCreateView();
    }
}
