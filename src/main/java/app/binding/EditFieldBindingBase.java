/*
 * Holds the five views of an input row, an icon, a label, the editable input and two text views,
 * as public final fields that a subclass passes in once and callers read directly.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class EditFieldBindingBase extends ViewDataBinding {
  public final ImageView iconImage;
  public final TextView labelText;
  public final EditText inputEdit;
  public final TextView hintText;
  public final TextView counterText;

  protected EditFieldBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, TextView labelText, EditText inputEdit, TextView hintText,
      TextView counterText) {
    // Base construction comes first; the count sizes the table of objects the subclass may
    // observe.
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.labelText = labelText;
    this.inputEdit = inputEdit;
    this.hintText = hintText;
    this.counterText = counterText;
  }
}
