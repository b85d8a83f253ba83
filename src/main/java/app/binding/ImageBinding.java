/*
 * Binds a single image row to a toggle item. The constructor locates the root layout and the image
 * and schedules a first bind, and each bind pass clears the image when either the item bit or the
 * full-rebind bit is pending. No object is observed, so pending work comes only from invalidateAll
 * and setToggleHandler.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import binding.ImageBindingAdapter;
import handlers.ToggleHandler;
import res.BR;

public class ImageBinding extends ImageBindingBase {

    private static final SparseIntArray sViewsWithIds;

    static {
        // No view is located by id; both views come from their layout tags.
        sViewsWithIds = null;
    }

    private final ConstraintLayout mRootLayout;
    private long mDirtyFlags = -1;

    public ImageBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root layout at 0 and the image at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2,
                null, sViewsWithIds));
    }

    private ImageBinding(DataBindingComponent bindingComponent, View root,
                         Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]);
        this.iconImage.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks a full rebind and bit 0x1 a new item.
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
            setToggleHandler(null);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setToggleHandler(ToggleHandler toggleHandler) {
        synchronized (this) {
            // The flag is ORed in, so a pending full rebind is kept.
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
            // The flags are read and reset under the lock, so a call that arrives during binding
            // sets bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Mask 0x3 covers both bits, so a new item and a full rebind each run the image update.
        if ((dirtyFlags & 0x3L) != 0) {
            ImageBindingAdapter.setImageIfChanged(this.iconImage, null);
        }
    }
}
