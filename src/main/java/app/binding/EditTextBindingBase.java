/*
 * Holds the same five kinds of views as an input row, but with the editable input first in the
 * constructor. Subclasses must therefore pass the views in this parameter order, not the one
 * EditFieldBindingBase uses.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class EditTextBindingBase extends ViewDataBinding {
  public final EditText inputEdit;
  public final ImageView iconImage;
  public final TextView labelText;
  public final TextView hintText;
  public final TextView counterText;

  protected EditTextBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      EditText inputEdit, ImageView iconImage, TextView labelText, TextView hintText,
      TextView counterText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputEdit = inputEdit;
    this.iconImage = iconImage;
    this.labelText = labelText;
    this.hintText = hintText;
    this.counterText = counterText;
  }
}
