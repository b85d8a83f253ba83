/*
 * Holds a toolbar's action container, back button, left and right icons and title as public final
 * fields. A subclass constructor hands them in once, after the data-binding base is built, so
 * callers can reach them directly.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBindingBase extends ViewDataBinding {
  public final LinearLayout containerLayout;
  public final ImageButton backButton;
  public final ImageView leftIcon;
  public final TextView titleText;
  public final ImageView rightIcon;

  protected ToolbarBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout containerLayout, ImageButton backButton, ImageView leftIcon, TextView titleText,
      ImageView rightIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
    this.backButton = backButton;
    this.leftIcon = leftIcon;
    this.titleText = titleText;
    this.rightIcon = rightIcon;
  }
}
