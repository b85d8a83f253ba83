/*
 * Binds a layout with a grid of images and a divider that has no variables or observed objects:
 * the constructor finds the views, and a bind pass only clears the pending flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;

import cn.garberio.tangram.core.ui.customview.imagepicker.NineGridView;
import res.ViewIds;

public class GridBinding extends GridBindingBase {

    private static final SparseIntArray sViewsWithIds;

    static {
        // Both child views are found by view id; the grid lands at index 1 and the divider at 2,
        // matching the casts in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.gridView, 1);
        sViewsWithIds.put(ViewIds.dividerView, 2);
    }

    private final LinearLayoutCompat contentLayout;
    private long mDirtyFlags = -1;

    public GridBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root layout at 0 plus the two mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3,
                null, sViewsWithIds));
    }

    private GridBinding(DataBindingComponent bindingComponent, View root,
                        Object[] bindings) {
        // With zero local fields, nothing can be registered for observation here.
        super(bindingComponent, root, 0
                , (View) bindings[2]
                , (NineGridView) bindings[1]);
        this.contentLayout = (LinearLayoutCompat) bindings[0];
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The single bit marks the one pending bind.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag makes hasPendingBindings report false until invalidateAll runs
            // again.
            mDirtyFlags = 0;
        }
    }
}
