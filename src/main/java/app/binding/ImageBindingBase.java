/*
 * Holds one image view as a public final field, set once by the subclass constructor after the
 * data-binding base is built.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageBindingBase extends ViewDataBinding {
  public final ImageView iconImage;

  protected ImageBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
  }
}
