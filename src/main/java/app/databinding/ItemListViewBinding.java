/*
 * Abstract binding whose one exposed view is a RecyclerView; the static bind overloads attach it
 * to an already inflated item_list_view layout, using the default binding component when none is
 * passed.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.garberio.remote.keyboard.R;

public abstract class ItemListViewBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  protected ItemListViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  /**
   * Delegates so both overloads share one lookup path.
   */
  public static ItemListViewBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemListViewBinding bind(View view, Object component) {
    return (ItemListViewBinding)bind(component, view, R.layout.item_list_view);
  }

}
