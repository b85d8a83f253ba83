/*
 * Abstract binding exposing a title TextView and a RecyclerView from one layout; both are passed
 * once to the constructor and kept as public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListTitleBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  public final TextView titleView;

  protected ListTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             RecyclerView recyclerView, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.titleView = titleView;
  }
}
