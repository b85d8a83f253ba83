/*
 * Abstract binding type for a switch row layout with a toggle switch, an icon, and title and
 * subtitle TextViews; the constructor takes them in that order and stores each in a final public
 * field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

/**
 * DataBinding layout adapter binding SwitchItemBinding.
 */
public abstract class SwitchItemBinding extends ViewDataBinding{
    /**
     * The title precedes the subtitle; both are TextViews, so the compiler does not check their
     * order.
     */
    protected SwitchItemBinding(Object bindingComponent, View root, int localFieldCount,
            SwitchCompat toggleSwitch, ImageView iconImage, TextView titleText,
            TextView subtitleText) {
        super(bindingComponent, root, localFieldCount);
        this.toggleSwitch = toggleSwitch;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public final SwitchCompat toggleSwitch;
    public final ImageView iconImage;
    public final TextView titleText;
    public final TextView subtitleText;
}
