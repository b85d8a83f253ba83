/*
 * Binds a LinearLayout root to an item variable, and the only effect is resetting the root's
 * minimum height to 0. setItem sets bit 1 and invalidateAll sets bit 2. executeBindings takes and
 * clears the flags under the lock and acts when either bit is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import binding.ImageBindingAdapter;
import models.ItemModel;
import res.BR;

public class SimpleLinearBinding extends BaseLayoutBinding {


    private static final SparseIntArray includedViews;

    static {
        // No id map, so the root is the only mapped view.
        includedViews = null;
    }


    // views
    private final LinearLayout rootLayout;

    // state
    private long dirtyFlags = -1L;


    public SimpleLinearBinding(androidx.databinding.DataBindingComponent bindingComponent,
                               View root) {

        // One slot, the root layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1
                , null, includedViews));
    }

    private SimpleLinearBinding(androidx.databinding.DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // No observable slots, which is why onFieldChange returns false.
        super(bindingComponent, root, 0);

        this.rootLayout = (LinearLayout) bindings[0];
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
        long dirtyFlags;

        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Mask 3 matches either bit; for example, flags of 2 from the constructor's invalidateAll
        // run this once.
        if ((dirtyFlags & 3) != 0) {
            ImageBindingAdapter.setMinimumHeight(
                    this.rootLayout, 0
            );
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {

        if (BR.model == variableId) {

            // the layout reads nothing from the item itself
            // The passed value is not kept. setItem only marks bit 1 and requests a rebind.
            setItem(null);
        } else {
            // Other variable ids are reported as not handled.
            return false;
        }

        return true;

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, clearing bit 1, which the mask of 3 makes harmless.
            dirtyFlags = 2;
        }

        requestRebind();
    }

    public void setItem(ItemModel item) {
        synchronized (this) {
            dirtyFlags |= 1;
        }

        notifyPropertyChanged(BR.model);

        super.requestRebind();
    }


}
