/*
 * Holds the main screen's back button, two icons, inner layout, action container and title as
 * public final fields. Static bind methods turn an inflated main layout view into this binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import res.LayoutIds;

public abstract class MainBindingBase extends ViewDataBinding {
  public final ImageButton backButton;
  public final ImageView leftIcon;
  public final ConstraintLayout rootLayout;
  public final LinearLayout actionLayout;
  public final TextView titleText;
  public final ImageView rightIcon;

  protected MainBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton backButton, ImageView leftIcon, ConstraintLayout rootLayout,
      LinearLayout actionLayout, TextView titleText, ImageView rightIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.leftIcon = leftIcon;
    this.rootLayout = rootLayout;
    this.actionLayout = actionLayout;
    this.titleText = titleText;
    this.rightIcon = rightIcon;
  }

  /**
   * Delegates with the app's default binding component.
   */
  public static MainBindingBase bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The library creates the binding registered for the main layout id; the cast throws
   * ClassCastException if that binding is not a MainBindingBase.
   */
  public static MainBindingBase bind(View view, Object component) {
    return (MainBindingBase)ViewDataBinding.bind(component, view, LayoutIds.main);
  }
}
