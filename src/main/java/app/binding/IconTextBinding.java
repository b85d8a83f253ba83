/*
 * Abstract binding type for a layout with a left icon, a right icon and a title TextView;
 * subclasses pass the three views to the constructor in that order, and it stores them in final
 * public fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * DataBinding layout adapter binding IconTextBinding.
 */
public abstract class IconTextBinding extends ViewDataBinding{
    protected IconTextBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView leftIcon, ImageView rightIcon, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.titleText = titleText;
    }

    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final TextView titleText;
}
