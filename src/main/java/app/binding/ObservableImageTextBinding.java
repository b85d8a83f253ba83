/*
 * Binds a row of two images and a title to a ListHandler: the handler gives the title, and the
 * handler's FieldState gives the left image and is observed for changes. Setting the handler, or a
 * BR.all event from the FieldState, sets bits in mDirtyFlags and asks for a rebind.
 * executeBindings takes and clears the bits and re-registers the observer. It refreshes the image
 * on any bit and the title only on the handler or full-rebind bits.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import binding.ImageBindingAdapter;
import handlers.ListHandler;
import res.BR;
import res.ViewIds;
import state.FieldState;
import app.binding.adapters.TextViewBindingAdapter;

public class ObservableImageTextBinding extends ImageTextBindingBase {

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The right image is located by view id at index 3 and is not bound, so its tag is left as
        // it is.
        sViewsWithIds.put(ViewIds.rightImage, 3);
    }

    private final ConstraintLayout mRootLayout;
    /**
     * Bit 0x1 marks a FieldState change, 0x2 a new handler and 0x4 a full rebind.
     */
    private long mDirtyFlags = -1;
    private ListHandler mListHandler;

    public ObservableImageTextBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4,
                null, sViewsWithIds));
    }

    private ObservableImageTextBinding(DataBindingComponent bindingComponent, View root,
                                       Object[] bindings) {
        // One local field, slot 0, for the observed FieldState.
        super(bindingComponent, root, 1
                , (ImageView) bindings[1]
                , (ImageView) bindings[3]
                , (TextView) bindings[2]);
        this.leftImage.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed, because 0x4 already reaches every view.
            mDirtyFlags = 0x4L;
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
            setListHandler((ListHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setListHandler(ListHandler listHandler) {
        this.mListHandler = listHandler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is observed; other slots return false.
        if (localFieldId != 0) {
            return false;
        }
        return onValueChanged((FieldState) object, fieldId);
    }

    private boolean onValueChanged(FieldState fieldState, int fieldId) {
        // Other property ids are ignored, so only whole-object events mark the image dirty.
        if (fieldId != BR.all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and the reset happen together under the lock, so updates made during
        // binding start a new pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ListHandler listHandler = mListHandler;
        FieldState listValue = listHandler == null ? null : listHandler.getValue();
        if ((dirtyFlags & 0x7L) != 0) {
            // Follows the current handler's FieldState; a null value leaves slot 0 unobserved.
            updateRegistration(0, listValue);
        }
        // Example: a BR.all event sets 0x1, so the image reloads from the FieldState while the
        // title stays as it was.
        if ((dirtyFlags & 0x7L) != 0) {
            ImageBindingAdapter.setImage(this.leftImage,
                    listValue == null ? null : listValue.getImage());
        }
        // The title leaves out bit 0x1: a change in the observed object alone does not set it.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setTextIfChanged(this.titleText,
                    listHandler == null ? null : listHandler.getTitle());
        }
    }
}
