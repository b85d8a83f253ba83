/*
 * Binds a toolbar layout that has no variables or observed objects. The constructor maps the
 * container, the back button, two icons and the title into fields and schedules one bind pass,
 * which only clears the pending flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import res.ViewIds;

public class ToolbarBinding extends ToolbarBindingBase {

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Five children are found by view id at indices 1 to 5; the view with id toolbarTitle
        // fills the titleText field.
        sViewsWithIds.put(ViewIds.leftIcon, 1);
        sViewsWithIds.put(ViewIds.backButton, 2);
        sViewsWithIds.put(ViewIds.containerLayout, 3);
        sViewsWithIds.put(ViewIds.rightIcon, 4);
        sViewsWithIds.put(ViewIds.toolbarTitle, 5);
    }

    private final ConstraintLayout mRootLayout;
    private long mDirtyFlags = -1;

    public ToolbarBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6,
                null, sViewsWithIds));
    }

    private ToolbarBinding(DataBindingComponent bindingComponent, View root,
                           Object[] bindings) {
        // The casts follow the base parameter order, not the index order: container 3, back button
        // 2, left icon 1, title 5, right icon 4. Changing a map entry means changing its cast here
        // too.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[3]
                , (ImageButton) bindings[2]
                , (ImageView) bindings[1]
                , (TextView) bindings[5]
                , (ImageView) bindings[4]);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // One bit covers the single pending pass.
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
            // Clearing the flag is the whole bind; hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
}
