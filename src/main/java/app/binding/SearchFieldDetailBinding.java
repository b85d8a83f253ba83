/*
 * Binds a search field layout to a detail view model variable, though every value pushed to the
 * views is a fixed null or false. Three dirty bits drive executeBindings: 1 from a change on
 * observable slot 0, 2 from setViewModel and 4 from invalidateAll. The wider the mask a block
 * checks, the more events rerun it. The text watcher block checks only bit 4, so it runs on
 * construction and on later full invalidations.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import app.binding.adapters.TextViewBindingAdapter;
import cn.garberio.tangram.core.ui.edittext.UITextField;
import binding.ImageBindingAdapter;
import models.DetailViewModel;
import res.BR;
import state.FieldState;

public class SearchFieldDetailBinding extends SearchFieldBinding {


    private static final SparseIntArray includedViews;

    static {
        // With no id map, mapBindings collects only views that carry binding tags.
        includedViews = null;
    }


    // views
    private final ConstraintLayout rootLayout;
    private final android.view.View mboundView5;

    // Inverse Binding Event Handlers
    private InverseBindingListener textChangeCallback = new InverseBindingListener() {
        // Runs from the TextWatcher that bindTextWatcher installs, on each onTextChanged of
        // inputField.
        @Override
        public void onChange() {
            // the text is read back, but no variable receives it
            TextViewBindingAdapter.getTextString(inputField);
        }
    };

    // state
    private long dirtyFlags = -1L;


    public SearchFieldDetailBinding(androidx.databinding.DataBindingComponent bindingComponent,
                                    View root) {

        // Six slots: root, icon, counter, hint, input field, then mboundView5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6
                , null, includedViews));
    }

    private SearchFieldDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // One observable slot, index 0, whose changes arrive in onFieldChange.
        super(bindingComponent, root, 1
                , (ImageView) bindings[1], (UITextField) bindings[4], (TextView) bindings[3]
                , (TextView) bindings[2]);

        this.iconImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);

        this.inputField.setTag(null);
        this.hintText.setTag(null);
        this.counterText.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;

        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Mask 7 covers all three bits. Example: after setViewModel the flags are 2, so this block
        // and the mask-6 block run, but the mask-4 watcher block does not.
        long fieldDirtyFlags = 7L & dirtyFlags;
        if (fieldDirtyFlags != 0) {
            // Registering null in slot 0 detaches any observable held there.
            updateRegistration(0, (androidx.databinding.Observable) null);
        }
        // Bits 2 and 4, meaning a model set or a full invalidation, reset the icon, mboundView5,
        // hint and counter.
        if ((6L & dirtyFlags) != 0) {
            ImageBindingAdapter.setImage(this.iconImage, null);
            ImageBindingAdapter.setVisible(this.iconImage, false);
            ImageBindingAdapter.setVisible(this.mboundView5, false);
            this.inputField.setHint(null);
            ImageBindingAdapter.setVisible(this.hintText, false);
            TextViewBindingAdapter.setTextIfChanged(
                    this.counterText, null
            );
        }
        // setTextIfChanged returns early when the input is already empty, so in that case this
        // null does not fire the text watcher.
        if (fieldDirtyFlags != 0) {
            TextViewBindingAdapter.setTextIfChanged(
                    this.inputField, null
            );
        }
        // bindTextWatcher swaps the watcher stored in the view tag, so running this again after
        // another invalidateAll replaces the old watcher instead of adding a second one.
        if ((dirtyFlags & 4L) != 0) {

            TextViewBindingAdapter.bindTextWatcher(
                    this.inputField, null, null
                    , null, textChangeCallback
            );
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onFieldChanged(null, fieldId);
            }
        }
        return false;
    }

    private boolean onFieldChanged(FieldState field, int fieldId) {
        // Only BR.all marks bit 1 and returns true; other property ids leave the flags alone.
        if (fieldId == BR.all) {
            synchronized (this) {
                dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {

        if (BR.model == variableId) {

            // the layout reads nothing from the view model itself
            setViewModel(null);
        } else {
            return false;
        }

        return true;

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with 4, which every mask in executeBindings accepts.
            dirtyFlags = 4;
        }

        requestRebind();
    }

    /**
     * The argument is not stored; the call marks bit 2, notifies listeners of this binding and
     * schedules a rebind.
     */
    public void setViewModel(DetailViewModel viewModel) {
        synchronized (this) {
            dirtyFlags |= 2;
        }

        notifyPropertyChanged(BR.model);

        super.requestRebind();
    }


}
