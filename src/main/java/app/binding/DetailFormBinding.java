/*
 * Binds an ItemHandler to a detail row: the handler supplies the icon, the visibility flags, the
 * subtitle and the hint, and its FieldState supplies the footer text. Setting the handler, or a
 * change event from the observed FieldState, sets bits in mDirtyFlags and asks for a rebind.
 * executeBindings later takes and clears those bits and updates only the views tied to them. Text
 * typed into the footer flows back into the same FieldState through textChangeCallback, which is
 * attached on a full bind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;

import binding.ImageBindingAdapter;
import handlers.ItemHandler;
import res.BR;
import state.FieldState;
import app.binding.adapters.TextViewBindingAdapter;

public class DetailFormBinding extends DetailBindingBase {

    private static final SparseIntArray sViewsWithIds;

    static {
        // A null map means no view is looked up by id; every bound view is found by its layout
        // tag.
        sViewsWithIds = null;
    }

    private final View separatorView;
    private final ConstraintLayout mRootLayout;
    private ItemHandler mItemHandler;
    /**
     * Bit 0x1 marks a FieldState change, 0x2 a new handler and 0x4 a full rebind; invalidateAll in
     * the constructor replaces this start value.
     */
    private long mDirtyFlags = -1;

    public DetailFormBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root layout at 0 and the six child views at 1 to 6, which the private
        // constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7,
                null, sViewsWithIds));
    }

    private DetailFormBinding(DataBindingComponent bindingComponent, View root,
                              Object[] bindings) {
        // One local field, slot 0, is kept for observing the handler's FieldState; the indices
        // cast here must follow the base constructor's parameter order.
        super(bindingComponent, root, 1
                , (ImageView) bindings[1]
                , (ImageView) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[4]);
        // Clears the layout tag that mapBindings used to locate each view, so the view no longer
        // carries it.
        this.leftImage.setTag(null);
        this.rightImage.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.separatorView = (View) bindings[6];
        this.separatorView.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.footerText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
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
        // Only the item variable is accepted; false tells the caller that the id names no variable
        // here.
        if (BR.item == variableId) {
            setItemHandler((ItemHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItemHandler(ItemHandler itemHandler) {
        this.mItemHandler = itemHandler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onValueChanged((FieldState) object, fieldId);
    }

    private boolean onValueChanged(FieldState fieldState, int fieldId) {
        // Only a change reported as BR.all marks the footer text dirty; any other property id is
        // ignored by returning false.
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
        // The flags are read and cleared under the same lock, so a change that arrives during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemHandler itemHandler = mItemHandler;
        FieldState itemValue = itemHandler == null ? null : itemHandler.getValue();
        if ((dirtyFlags & 0x7L) != 0) {
            // Re-registers slot 0 on the current FieldState, so a replaced handler stops the
            // listening to the old value; a null value leaves nothing observed.
            updateRegistration(0, itemValue);
        }
        // These views ignore bit 0x1, so only a handler change or a full rebind sets them.
        if ((dirtyFlags & 0x6L) != 0) {
            ImageBindingAdapter.setImage(this.leftImage,
                    itemHandler == null ? null : itemHandler.getIcon());
            ImageBindingAdapter.setVisible(this.leftImage,
                    itemHandler != null && itemHandler.getIconVisible());
            ImageBindingAdapter.setVisible(this.rightImage,
                    itemHandler != null && itemHandler.getArrowVisible());
            ImageBindingAdapter.setVisible(this.separatorView,
                    itemHandler != null && itemHandler.getSeparatorVisible());
            ImageBindingAdapter.setVisible(this.titleText,
                    itemHandler != null && itemHandler.getTitleVisible());
            TextViewBindingAdapter.setTextIfChanged(this.subtitleText,
                    itemHandler == null ? null : itemHandler.getSubtitle());
            this.footerText.setHint(itemHandler == null ? null : itemHandler.getHint());
        }
        // Example: a FieldState change alone leaves the flags at 0x1, so only the registration
        // above and this footer text run; setItemHandler gives 0x2, which also runs the handler
        // block but not the watcher below.
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setTextIfChanged(this.footerText,
                    itemValue == null ? null : itemValue.getText());
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Bound only when bit 0x4 is set, which means on construction and on invalidateAll,
            // not on each handler change.
            TextViewBindingAdapter.bindTextWatcher(footerText, null, null,
                    null, textChangeCallback);
        }
    }

    // Writes the footer text back into the handler's state when the user edits it
    private InverseBindingListener textChangeCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            ItemHandler itemHandler = mItemHandler;
            FieldState itemValue = itemHandler == null ? null : itemHandler.getValue();
            // With no handler or no value, the typed text is not stored anywhere.
            if (itemValue != null) {
                itemValue.setText(TextViewBindingAdapter.getTextString(footerText));
            }
        }
    };
}
