/*
 * Binds a string variable to the subtitle TextView of a two-text layout. setText stores the string
 * and sets bit 1, and invalidateAll resets the flags to bit 2. executeBindings writes the stored
 * text whenever either bit is set and skips the write when the text is unchanged.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.binding.adapters.TextViewBindingAdapter;
import res.BR;
import res.ViewIds;

public class TextPairBinding extends TwoTextBinding {


    private static final SparseIntArray includedViews;

    static {
        includedViews = new SparseIntArray();
        // The title is found by its id into slot 2; slot 1 is the subtitle, found by its binding
        // tag.
        includedViews.put(ViewIds.pairTitle, 2);
    }


    // views
    private final ConstraintLayout rootLayout;

    // state
    private long dirtyFlags = -1L;


    public TextPairBinding(androidx.databinding.DataBindingComponent bindingComponent,
                           View root) {

        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3
                , null, includedViews));
    }

    private TextPairBinding(androidx.databinding.DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // Slot 2 becomes titleText and slot 1 becomes subtitleText, matching TwoTextBinding's
        // parameter order.
        super(bindingComponent, root, 0
                , (TextView) bindings[2], (TextView) bindings[1]);

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Only tagged views get their tags cleared, and the title was found by id.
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
        String valueText;

        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Read after the lock; a later setText sets bit 1 again and requests another pass.
        valueText = this.text;

        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setTextIfChanged(
                    this.subtitleText, valueText
            );
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {

        if (BR.subtitle == variableId) {

            // A non-String value throws ClassCastException.
            setText((String) variable);
        } else {
            return false;
        }

        return true;

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }

        requestRebind();
    }

    public void setText(String text) {
        // Stored before bit 1 is set, so a pass that sees the bit also sees this text.
        this.text = text;
        synchronized (this) {
            dirtyFlags |= 1;
        }

        notifyPropertyChanged(BR.subtitle);

        super.requestRebind();
    }


}
