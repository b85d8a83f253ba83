package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.garberio.remote.keyboard.bean.ListDesItem;

/**
 * Base for a row showing an icon, a title and a description from a ListDesItem. The container is
 * the row root.
 */
public abstract class ItemListDesBinding extends ViewDataBinding {
  public final ImageView iconView;

  public final RelativeLayout container;

  public final TextView titleView;

  public final TextView descView;

  protected ListDesItem item;

  protected ItemListDesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, RelativeLayout container, TextView titleView, TextView descView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.container = container;
    this.titleView = titleView;
    this.descView = descView;
  }
}
