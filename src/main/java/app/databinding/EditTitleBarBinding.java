/*
 * Abstract binding that exposes an EditText and a TitleBar from one layout; a subclass supplies
 * both views to the constructor, which stores them as public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.hjq.bar.TitleBar;

public abstract class EditTitleBarBinding extends ViewDataBinding {
  public final EditText editText;

  public final TitleBar titleBar;

  protected EditTitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editText, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
    this.titleBar = titleBar;
  }
}
