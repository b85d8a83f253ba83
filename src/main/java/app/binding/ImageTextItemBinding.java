/*
 * Binds a row with a left image, a title and a right image to a back-click item. The constructor
 * maps the views, clears their layout tags and schedules a first bind. Each bind pass resets the
 * left image and the title to null when the item bit or the full-rebind bit is set. No object is
 * observed, so only invalidateAll and setBackClickHandler create pending work.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import binding.ImageBindingAdapter;
import handlers.BackClickHandler;
import res.BR;
import res.ViewIds;
import app.binding.adapters.TextViewBindingAdapter;

public class ImageTextItemBinding extends IconTextBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The right image is found by its view id at index 3, so, unlike the other views, its tag
        // is not cleared below.
        sViewsWithIds.put(ViewIds.rightImage, 3);
    }

    private final ConstraintLayout mRootLayout;
    private long mDirtyFlags = -1;

    public ImageTextItemBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root layout at 0, the left image at 1, the title at 2 and the right
        // image at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4,
                null, sViewsWithIds));
    }

    private ImageTextItemBinding(DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        // Parameters go as left image at 1, right image at 3 and title at 2; the index order must
        // follow the parent constructor's parameter order.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (ImageView) bindings[3]
                , (TextView) bindings[2]);
        this.leftIcon.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the full rebind; bit 0x1 marks a new item.
            mDirtyFlags = 0x2L;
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
        if (BR.item == variableId) {
            setBackClickHandler(null);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBackClickHandler(BackClickHandler backClickHandler) {
        synchronized (this) {
            // ORing keeps any full rebind that is already pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Either bit runs the update, for example flags 0x2 after construction or 0x1 after an
        // item is set.
        if ((dirtyFlags & 0x3L) != 0) {
            ImageBindingAdapter.setImage(this.leftIcon, null);
            TextViewBindingAdapter.setTextIfChanged(this.titleText, null);
        }
    }
}
