/*
 * Holds the five views of a detail row, two images and three text views, as public final fields
 * that a subclass hands over once from its constructor, so callers can reach them directly.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DetailBindingBase extends ViewDataBinding {
  public final ImageView leftImage;
  public final ImageView rightImage;
  public final TextView titleText;
  public final TextView subtitleText;
  public final TextView footerText;

  protected DetailBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView leftImage, ImageView rightImage, TextView titleText, TextView subtitleText,
      TextView footerText) {
    // The base constructor runs first; the local field count sizes its table of objects the
    // subclass may observe.
    super(_bindingComponent, _root, _localFieldCount);
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }
}
