/*
 * Abstract binding for a switch row: six views plus the ListSwitchItem a subclass binds. The
 * static bind methods attach a binding to an already inflated view of the
 * item_list_item_switch_view layout, using the default binding component when none is given, and
 * cast the result to this type.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.garberio.remote.keyboard.R;
import cn.garberio.remote.keyboard.bean.ListSwitchItem;

public abstract class ItemListSwitchViewBinding extends ViewDataBinding {
  public final ImageView lightView;

  public final ImageView iconView;

  public final RelativeLayout itemView;

  public final ImageView moreView;

  public final TextView textView;

  public final RelativeLayout warnView;

  protected ListSwitchItem item;

  protected ItemListSwitchViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView lightView, ImageView iconView, RelativeLayout itemView, ImageView moreView,
      TextView textView, RelativeLayout warnView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lightView = lightView;
    this.iconView = iconView;
    this.itemView = itemView;
    this.moreView = moreView;
    this.textView = textView;
    this.warnView = warnView;
  }

  public static ItemListSwitchViewBinding bind(View view) {
    // The overload below receives the app's default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemListSwitchViewBinding bind(View view, Object component) {
    // The inherited bind produces the binding registered for this layout id.
    return (ItemListSwitchViewBinding)bind(component, view, R.layout.item_list_item_switch_view);
  }
}
