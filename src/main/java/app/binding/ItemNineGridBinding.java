/*
 * Wraps one inflated NineGridView cell and keeps its views as public fields: the cover image with
 * its delete button, and the add cell made of an icon and a hint text. Unlike the other bindings
 * here it extends ViewDataBinding directly, so the constructor assigns the fields itself from the
 * slots mapBindings fills through the id map. No variable is bound; the dirty flag only tracks
 * whether a pass is pending, from invalidateAll until executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import res.ViewIds;

/**
 * NineGridView cell binding with no variables: the cover with its delete button, and the ADD cell
 * (icon and hint text). Every child view is located by id.
 */
public class ItemNineGridBinding extends ViewDataBinding {

    /**
     * Gives the five child ids slots 1 to 5; slot 0 is the root FrameLayout.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.cover, 1);
        sViewsWithIds.put(ViewIds.llAdd, 2);
        sViewsWithIds.put(ViewIds.rightIcon, 3);
        sViewsWithIds.put(ViewIds.titleText, 4);
        sViewsWithIds.put(ViewIds.buttonDelete, 5);
    }

    /**
     * The cover and the delete button both live inside the cell; any show or hide logic is left to
     * the adapter.
     */
    public final ImageView cover;
    public final LinearLayout llAdd;
    public final ImageView rightIcon;
    public final TextView titleText;
    public final ImageView buttonDelete;

    private final FrameLayout mRootLayout;
    private long mDirtyFlags = -1;

    public ItemNineGridBinding(DataBindingComponent bindingComponent, View root) {
        // 6 is the highest slot, 5, plus one; an id the layout lacks leaves its field null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6,
                null, sViewsWithIds));
    }

    private ItemNineGridBinding(DataBindingComponent bindingComponent, View root,
                                Object[] bindings) {
        // Slots: 1 cover, 2 add cell, 3 add icon, 4 add hint, 5 delete button, 0 root.
        super(bindingComponent, root, 0);
        this.cover = (ImageView) bindings[1];
        this.llAdd = (LinearLayout) bindings[2];
        this.rightIcon = (ImageView) bindings[3];
        this.titleText = (TextView) bindings[4];
        this.buttonDelete = (ImageView) bindings[5];
        // The root is read from slot 0, which mapBindings fills with the root view itself.
        this.mRootLayout = (FrameLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // Placed last so the fields are assigned before a pass is scheduled.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Asks the framework for a pass instead of binding inline, so repeated invalidations share
        // one pass.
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
        // Answers true for any id and stores nothing, because the cell has no variables to take
        // it.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The pass has no values to write and only resets the flag.
            mDirtyFlags = 0;
        }
    }
}
