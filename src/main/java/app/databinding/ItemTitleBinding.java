/*
 * Abstract binding with no exposed views, only a protected TitleItem field that a subclass fills
 * and binds.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import cn.garberio.remote.keyboard.bean.TitleItem;

public abstract class ItemTitleBinding extends ViewDataBinding {
  protected TitleItem item;

  protected ItemTitleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
