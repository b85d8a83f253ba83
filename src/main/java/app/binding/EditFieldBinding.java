/*
 * Binds an EditHandler to an input row: the handler supplies the icon, the separator and hint
 * visibility, the input hint and the counter text, and its FieldState holds the input text.
 * Handler changes and FieldState events set bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears those bits and refreshes only the matching views. Text typed
 * into inputEdit goes back into the FieldState through textChangeCallback.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;

import binding.ImageBindingAdapter;
import handlers.EditHandler;
import res.BR;
import res.ViewIds;
import state.FieldState;
import app.binding.adapters.TextViewBindingAdapter;

public class EditFieldBinding extends EditFieldBindingBase {

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The label is found by its view id rather than by a tag and lands at index 6, which is
        // why the constructor clears no tag on it.
        sViewsWithIds.put(ViewIds.labelText, 6);
    }

    private final View separatorView;
    private final ConstraintLayout mRootLayout;
    private EditHandler mEditHandler;
    /**
     * Bit 0x1 marks a FieldState change, 0x2 a new handler and 0x4 a full rebind.
     */
    private long mDirtyFlags = -1;

    public EditFieldBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7,
                null, sViewsWithIds));
    }

    private EditFieldBinding(DataBindingComponent bindingComponent, View root,
                             Object[] bindings) {
        // Indices map to parameters as icon 1, label 6, input 4, hint 3 and counter 2, with the
        // separator at 5; changing a slot means updating both the id map and these casts.
        super(bindingComponent, root, 1
                , (ImageView) bindings[1]
                , (TextView) bindings[6]
                , (EditText) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[2]);
        this.iconImage.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.separatorView = (View) bindings[5];
        this.separatorView.setTag(null);
        this.inputEdit.setTag(null);
        this.hintText.setTag(null);
        this.counterText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets rather than ORs, since 0x4 already selects every view group below.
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
        // Only the item id is stored; any other id returns false.
        if (BR.item == variableId) {
            setEditHandler((EditHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setEditHandler(EditHandler editHandler) {
        this.mEditHandler = editHandler;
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
        // Property ids other than BR.all are ignored, so only whole-object change events mark the
        // input text dirty.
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
        // Reading and clearing together under the lock means that changes made while binding set
        // new bits and cause another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EditHandler editHandler = mEditHandler;
        FieldState editValue = editHandler == null ? null : editHandler.getValue();
        if ((dirtyFlags & 0x7L) != 0) {
            // Moves the slot 0 observer to whichever FieldState the current handler returns; with
            // a null handler or value, nothing stays observed.
            updateRegistration(0, editValue);
        }
        // These views skip bit 0x1, so a change in the observed object alone does not set them.
        if ((dirtyFlags & 0x6L) != 0) {
            ImageBindingAdapter.setImage(this.iconImage,
                    editHandler == null ? null : editHandler.getIcon());
            ImageBindingAdapter.setVisible(this.iconImage,
                    editHandler != null && editHandler.getIconVisible());
            ImageBindingAdapter.setVisible(this.separatorView,
                    editHandler != null && editHandler.getSeparatorVisible());
            this.inputEdit.setHint(editHandler == null ? null : editHandler.getHint());
            ImageBindingAdapter.setVisible(this.hintText,
                    editHandler != null && editHandler.getHintVisible());
            TextViewBindingAdapter.setTextIfChanged(this.counterText,
                    editHandler == null ? null : editHandler.getCounter());
        }
        // Example: a FieldState event gives flags 0x1, so only the registration and this input
        // text refresh; a new handler gives 0x2, which adds the handler block above; only 0x4 also
        // reaches the watcher below.
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setTextIfChanged(this.inputEdit,
                    editValue == null ? null : editValue.getText());
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Installed only on construction and on invalidateAll, since only those set bit 0x4.
            TextViewBindingAdapter.bindTextWatcher(inputEdit, null, null,
                    null, textChangeCallback);
        }
    }

    // Writes the input text back into the handler's state when the user edits it
    private InverseBindingListener textChangeCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            EditHandler editHandler = mEditHandler;
            FieldState editValue = editHandler == null ? null : editHandler.getValue();
            // If no handler or value is present, the edited text is dropped.
            if (editValue != null) {
                editValue.setText(TextViewBindingAdapter.getTextString(inputEdit));
            }
        }
    };
}
