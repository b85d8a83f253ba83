/*
 * Wraps one inflated content edit row, handing its icon, label, input field, hint and counter
 * views to EditTextBindingBase; it writes no values into them. Each child id is mapped to a fixed
 * slot, mapBindings fills the slots from the view tree, and the private constructor passes them on
 * in the superclass's order. A single dirty flag, set by invalidateAll and cleared by
 * executeBindings, tells hasPendingBindings whether a pass is due.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import res.ViewIds;

/**
 * Content edit row binding with no variables; every child view is located by id.
 */
public class ItemContentEditBinding extends EditTextBindingBase {

    /**
     * Child id to slot map; slot 0 is reserved for the root ConstraintLayout.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.iconImage, 1);
        sViewsWithIds.put(ViewIds.labelText, 2);
        sViewsWithIds.put(ViewIds.inputEdit, 3);
        sViewsWithIds.put(ViewIds.hintText, 4);
        sViewsWithIds.put(ViewIds.counterText, 5);
    }

    private final ConstraintLayout mRootLayout;
    private long mDirtyFlags = -1;

    public ItemContentEditBinding(DataBindingComponent bindingComponent, View root) {
        // 6 is the highest slot, 5, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6,
                null, sViewsWithIds));
    }

    /**
     * The superclass takes the input field first, so slot 3 goes ahead of the icon in slot 1.
     */
    private ItemContentEditBinding(DataBindingComponent bindingComponent, View root,
                                   Object[] bindings) {
        // Slots: 1 icon, 2 label, 3 input, 4 hint, 5 counter, 0 root.
        super(bindingComponent, root, 0
                , (EditText) bindings[3]
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[5]);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // Comes after every view is assigned; sets the flag to 1 and schedules a pass.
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
        // Accepts any id without storing it, so no variable can change what this row shows.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only resets the flag; there is nothing to copy into the views.
            mDirtyFlags = 0;
        }
    }
}
