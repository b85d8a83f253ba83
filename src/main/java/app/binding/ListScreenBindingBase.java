/*
 * Holds a list screen's inner layout, recycler view, title and count label as public final fields,
 * handed in once by the subclass constructor so callers can reach them directly.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListScreenBindingBase extends ViewDataBinding {
  public final ConstraintLayout rootLayout;
  public final RecyclerView recyclerView;
  public final TextView titleText;
  public final TextView countText;

  protected ListScreenBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, RecyclerView recyclerView, TextView titleText,
      TextView countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.countText = countText;
  }
}
