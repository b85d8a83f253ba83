/*
 * Binds a switch row layout to a model variable and resets every bound view to a fixed state:
 * switch unchecked, icon cleared and hidden, mboundView5 and the title hidden, subtitle text null.
 * setModel sets bit 1 and invalidateAll sets bit 2. executeBindings takes and clears the flags
 * under the lock and applies the reset when either bit is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import app.binding.adapters.TextViewBindingAdapter;
import binding.ImageBindingAdapter;
import models.SwitchModel;
import res.BR;

public class SwitchRowBinding extends SwitchItemBinding {


    private static final SparseIntArray includedViews;

    static {
        // No id map, so all six views are found by binding tags.
        includedViews = null;
    }


    // views
    private final ConstraintLayout rootLayout;
    private final android.view.View mboundView5;

    // state
    private long dirtyFlags = -1L;


    public SwitchRowBinding(androidx.databinding.DataBindingComponent bindingComponent,
                            View root) {

        // Slots: 0 root, 1 icon, 2 subtitle, 3 title, 4 switch, 5 mboundView5; the super call
        // reorders them to match SwitchItemBinding's parameters.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6
                , null, includedViews));
    }

    private SwitchRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        super(bindingComponent, root, 0
                , (SwitchCompat) bindings[4], (ImageView) bindings[1], (TextView) bindings[3]
                , (TextView) bindings[2]);

        // Each mapped view has its binding tag cleared once it is held in a field.
        this.toggleSwitch.setTag(null);
        this.iconImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);

        this.titleText.setTag(null);
        this.subtitleText.setTag(null);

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

        if ((dirtyFlags & 3) != 0) {
            // CompoundButtonBindingAdapter.setChecked only calls setChecked when the state
            // differs, so an already unchecked switch fires no change listener.
            CompoundButtonBindingAdapter.setChecked(
                    this.toggleSwitch, false
            );
            ImageBindingAdapter.setImage(
                    this.iconImage, null
            );
            ImageBindingAdapter.setVisible(
                    this.iconImage, false
            );
            ImageBindingAdapter.setVisible(
                    this.mboundView5, false
            );
            ImageBindingAdapter.setVisible(
                    this.titleText, false
            );
            // Null is skipped when the subtitle is already empty.
            TextViewBindingAdapter.setTextIfChanged(
                    this.subtitleText, null
            );
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {

        if (BR.model == variableId) {

            // the layout reads nothing from the model itself
            // The passed value is not kept. setModel only marks bit 1 and requests a rebind.
            setModel(null);
        } else {
            return false;
        }

        return true;

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with 2; bit 2 alone satisfies the mask of 3.
            dirtyFlags = 2;
        }

        requestRebind();
    }

    public void setModel(SwitchModel model) {
        synchronized (this) {
            dirtyFlags |= 1;
        }

        notifyPropertyChanged(BR.model);

        super.requestRebind();
    }


}
