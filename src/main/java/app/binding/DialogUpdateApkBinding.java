/*
 * Wraps an inflated update dialog layout, exposing its header, scroll area, texts, progress bar,
 * icon and action button through MainPageBinding without writing any data into them. The static id
 * map assigns each of the ten child views a slot from 1 to 10, mapBindings fills the array from
 * the view tree, and the private constructor passes the slots on. invalidateAll,
 * hasPendingBindings and executeBindings share one dirty flag that records whether a binding pass
 * is still due.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;

import res.ViewIds;

/**
 * Update dialog binding with no variables; every child view is located by id.
 */
public class DialogUpdateApkBinding extends MainPageBinding {

    /**
     * Slot 0 belongs to the root, so the ten child ids take slots 1 through 10.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.contentLayout, 1);
        sViewsWithIds.put(ViewIds.footerText, 2);
        sViewsWithIds.put(ViewIds.noteText, 3);
        sViewsWithIds.put(ViewIds.scrollView, 4);
        sViewsWithIds.put(ViewIds.titleText, 5);
        sViewsWithIds.put(ViewIds.headerLayout, 6);
        sViewsWithIds.put(ViewIds.progressBar, 7);
        sViewsWithIds.put(ViewIds.subtitleText, 8);
        sViewsWithIds.put(ViewIds.actionButton, 9);
        sViewsWithIds.put(ViewIds.iconImage, 10);
    }

    private final LinearLayout mRootLayout;
    private long mDirtyFlags = -1;

    public DialogUpdateApkBinding(DataBindingComponent bindingComponent, View root) {
        // 11 is the highest slot, 10, plus one; a mapped id missing from the layout leaves a null
        // slot and a null view in the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11,
                null, sViewsWithIds));
    }

    /**
     * For example, actionButton is mapped to slot 9, so bindings[9] is cast to MaterialButton and
     * handed over as the first view argument.
     */
    private DialogUpdateApkBinding(DataBindingComponent bindingComponent, View root,
                                   Object[] bindings) {
        // Passed in MainPageBinding's parameter order, not slot order.
        super(bindingComponent, root, 0
                , (MaterialButton) bindings[9]
                , (LinearLayout) bindings[1]
                , (ProgressBar) bindings[7]
                , (RelativeLayout) bindings[6]
                , (ScrollView) bindings[4]
                , (TextView) bindings[5]
                , (ImageView) bindings[10]
                , (TextView) bindings[8]
                , (TextView) bindings[2]
                , (TextView) bindings[3]);
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // Placed after the views are assigned; it replaces the initial -1 with 1 and schedules a
        // pass.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it here, so several invalidations before
        // the next pass collapse into one.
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
        // Returns true for any id and stores nothing, so a caller setting a variable here never
        // sees a failure.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is all a pass does, since no view takes a value from a variable.
            mDirtyFlags = 0;
        }
    }
}
