/*
 * Holds a row's left and right images and its title as public final fields that a subclass passes
 * in once and callers use directly.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBindingBase extends ViewDataBinding {
  public final ImageView leftImage;
  public final ImageView rightImage;
  public final TextView titleText;

  protected ImageTextBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView leftImage, ImageView rightImage, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.titleText = titleText;
  }
}
