/*
 * Abstract binding for a list row with an icon, a title and their RelativeLayout container; the
 * protected item field holds the ListItem a subclass binds into those views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.garberio.remote.keyboard.bean.ListItem;

public abstract class ItemListBinding extends ViewDataBinding {
  public final ImageView iconView;

  public final RelativeLayout container;

  public final TextView titleView;

  /**
   * Stays null until a subclass assigns it.
   */
  protected ListItem item;

  protected ItemListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, RelativeLayout container, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.container = container;
    this.titleView = titleView;
  }
}
