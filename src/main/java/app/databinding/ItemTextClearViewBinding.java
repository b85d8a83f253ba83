/*
 * Abstract binding for a row with an icon, a title and their LinearLayoutCompat container, plus
 * the ListSelectItem a subclass binds to them. The static bind overloads attach it to an inflated
 * item_text_clear_view layout, falling back to the default binding component.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.garberio.remote.keyboard.R;
import cn.garberio.remote.keyboard.bean.ListSelectItem;

public abstract class ItemTextClearViewBinding extends ViewDataBinding {
  public final ImageView iconView;

  public final LinearLayoutCompat container;

  public final TextView titleView;

  /**
   * Protected so a subclass can store and read it; null until assigned.
   */
  protected ListSelectItem item;

  protected ItemTextClearViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, LinearLayoutCompat container, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.container = container;
    this.titleView = titleView;
  }

  public static ItemTextClearViewBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemTextClearViewBinding bind(View view, Object component) {
    return (ItemTextClearViewBinding)bind(component, view, R.layout.item_text_clear_view);
  }
}
