/*
 * Binds the constraint-text layout without any variables: the constructor maps the root and title
 * views, and the dirty flag only records whether a rebind is pending. invalidateAll sets the flag
 * and executeBindings clears it without touching any view, so hasPendingBindings is true only
 * between the two.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import res.ViewIds;

public class ConstraintOnlyBinding extends ConstraintTextBinding {


    /**
     * Maps the title's view id to slot 1 of the bindings array, because that view is found by id
     * rather than by a binding tag.
     */
    private static final SparseIntArray includedViews;

    static {
        includedViews = new SparseIntArray();
        includedViews.put(ViewIds.constraintTitle, 1);
    }


    // state
    private long dirtyFlags = -1L;


    public ConstraintOnlyBinding(androidx.databinding.DataBindingComponent bindingComponent,
                                 View root) {

        // Two slots: 0 holds the root layout and 1 the title view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2
                , null, includedViews));
    }

    private ConstraintOnlyBinding(androidx.databinding.DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[0], (TextView) bindings[1]);

        // Clears the binding tag that mapBindings used to find the root.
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
            dirtyFlags = 1;
        }

        requestRebind();
    }


}
