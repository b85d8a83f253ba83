/*
 * Shows a message string in the title TextView and hides that view when the message is null or
 * empty. setText stores the string and sets bit 1, and invalidateAll resets the flags to bit 2;
 * both schedule a rebind. executeBindings takes and clears the flags under the lock, then writes
 * the text and the visibility when either bit is set.
 */
package app.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.binding.adapters.TextViewBindingAdapter;
import res.BR;
import res.ViewIds;

public class LoadingBinding extends ProgressTextBinding {


    private static final SparseIntArray includedViews;

    static {
        includedViews = new SparseIntArray();
        // The progress bar is found by id into slot 2; slot 0 is the root and slot 1 is the tagged
        // title view.
        includedViews.put(ViewIds.progressBar, 2);
    }


    // views
    private final ConstraintLayout rootLayout;

    // state
    private long dirtyFlags = -1L;


    public LoadingBinding(androidx.databinding.DataBindingComponent bindingComponent,
                          View root) {

        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3
                , null, includedViews));
    }

    private LoadingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1], (ProgressBar) bindings[2]);

        this.titleText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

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
        String valueText;

        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Read after the lock is released; a setText that lands after the snapshot sets bit 1
        // again and requests another pass, so the newer text is still written.
        valueText = this.text;

        boolean textIsEmpty = (0x3L & dirtyFlags) != 0
                ? TextUtils.isEmpty(valueText) : false;

        // Example: the text "Loading" gives VISIBLE, while null or "" gives GONE.
        int titleVisibility = (0x3L & dirtyFlags) != 0
                ? textIsEmpty ? View.GONE : View.VISIBLE : View.GONE;

        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setTextIfChanged(
                    this.titleText, valueText
            );
            this.titleText.setVisibility(
                    titleVisibility
            );
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {

        // The value is cast to String, so any other type throws ClassCastException.
        if (BR.message == variableId) {

            setText((String) variable);
        } else {
            return false;
        }

        return true;

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags, so a pending bit 1 is dropped; bit 2 alone still passes the mask
            // of 3, so the next pass writes the current text.
            dirtyFlags = 2;
        }

        requestRebind();
    }

    @Override
    public void setText(String text) {
        this.text = text;
        synchronized (this) {
            dirtyFlags |= 1;
        }

        notifyPropertyChanged(BR.message);

        super.requestRebind();
    }


}
