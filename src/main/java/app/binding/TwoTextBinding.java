/*
 * Abstract binding type for a layout with title and subtitle TextViews, plus a text value for
 * subclasses.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * DataBinding layout adapter binding TwoTextBinding.
 */
public abstract class TwoTextBinding extends ViewDataBinding{
    protected TwoTextBinding(Object bindingComponent, View root, int localFieldCount,
            TextView titleText, TextView subtitleText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public final TextView titleText;
    public final TextView subtitleText;

    /**
     * Text that subclasses store and render; nothing sets it here.
     */
    protected String text;
}
