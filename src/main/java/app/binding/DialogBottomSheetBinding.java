/*
 * Wraps an inflated bottom sheet list layout so its title, list and cancel text can be reached as
 * views, and writes no data into them. The id map sends each view to a fixed slot of the array
 * that mapBindings fills, and the private constructor hands those slots to RecyclerTitleBinding. A
 * dirty flag marks whether a binding pass is due: invalidateAll sets it, executeBindings clears
 * it, and hasPendingBindings reports it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import res.ViewIds;

/**
 * Bottom sheet list binding with no variables; the title, the list and the cancel text are found
 * by id.
 */
public class DialogBottomSheetBinding extends RecyclerTitleBinding {

    /**
     * Maps each child's view id to its slot in the bindings array; slot 0 is kept for the root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.titleText, 1);
        sViewsWithIds.put(ViewIds.bindingRecycler, 2);
        sViewsWithIds.put(ViewIds.subtitleText, 3);
    }

    private final LinearLayout mRootLayout;
    private long mDirtyFlags = -1;

    public DialogBottomSheetBinding(DataBindingComponent bindingComponent, View root) {
        // The count 4 is the highest slot, 3, plus one; if a mapped id is absent from the layout,
        // its slot stays null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4,
                null, sViewsWithIds));
    }

    private DialogBottomSheetBinding(DataBindingComponent bindingComponent, View root,
                                     Object[] bindings) {
        // Slots: 1 title, 2 list, 3 cancel text, 0 root.
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[2]
                , (TextView) bindings[1]
                , (TextView) bindings[3]);
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // Runs last, after the views are assigned, and turns the initial -1 into 1 so a pass
        // counts as pending until executeBindings clears it.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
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
        // The layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
