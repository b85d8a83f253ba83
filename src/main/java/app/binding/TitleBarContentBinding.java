/*
 * Binds a layout of a title bar and a content LinearLayout under a ConstraintLayout root, with no
 * variables. Both children are found by id. The dirty flag only marks a pending rebind:
 * invalidateAll sets it and executeBindings clears it without touching any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.hjq.bar.TitleBar;

import res.ViewIds;

public class TitleBarContentBinding extends TitleBarBinding {


    private static final SparseIntArray includedViews;

    static {
        // Ids map the title bar to slot 1 and the content layout to slot 2; slot 0 is the root.
        includedViews = new SparseIntArray();
        includedViews.put(ViewIds.titleBar, 1);
        includedViews.put(ViewIds.contentLayout, 2);
    }


    // views
    private final ConstraintLayout rootLayout;

    // state
    private long dirtyFlags = -1L;


    public TitleBarContentBinding(androidx.databinding.DataBindingComponent bindingComponent,
                                  View root) {

        // Three slots: the root plus the two views found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3
                , null, includedViews));
    }

    private TitleBarContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        super(bindingComponent, root, 0
                , (TitleBar) bindings[1], (LinearLayout) bindings[2]);

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is reported as handled and nothing is stored.
        return true;

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings true until the next executeBindings.
            dirtyFlags = 1;
        }

        requestRebind();
    }


}
