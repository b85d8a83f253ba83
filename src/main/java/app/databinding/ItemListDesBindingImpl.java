/*
 * Binds a ListDesItem to a row with icon, title and description views taken from the
 * ItemListDesBinding parent. setItem, or setVariable with id 2, sets dirty bit 1, invalidateAll
 * sets bit 2, and executeBindings, once either bit is seen, copies the item's resource, text and
 * description into the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import cn.garberio.remote.keyboard.bean.ListDesItem;
import binding.ImageBindingAdapter;

public class ItemListDesBindingImpl extends ItemListDesBinding {

  private static final SparseIntArray sViewsWithIds;
  private long mDirtyFlags;

  public ItemListDesBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Four slots: the root container at 0, then icon, title and description at 1 to 3; no id table
    // is needed.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private ItemListDesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (RelativeLayout) bindings[0]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
    );
    this.mDirtyFlags = -1L;
    this.iconView.setTag(null);
    this.container.setTag(null);
    this.titleView.setTag(null);
    this.descView.setTag(null);

    this.setRootTag(root);
    this.invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 2L;
    }

    this.requestRebind();
  }

  public boolean hasPendingBindings() {
    synchronized (this) {
      return (this.mDirtyFlags != 0L);
    }
  }

  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Other ids return false, so the caller can tell the variable was not handled.
    if (2 == variableId) {
      this.setItem((ListDesItem) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(ListDesItem item) {
    this.item = item;
    synchronized (this) {
      this.mDirtyFlags |= 1L;
    }
    // Notifies listeners on this binding of property 2, the same id used in setVariable.
    this.notifyPropertyChanged(2);
    super.requestRebind();
  }

  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  protected void executeBindings() {
    long dirtyFlags = 0L;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }

    int itemRes = 0;
    String itemText = null;
    ListDesItem item = this.item;
    String itemDes = null;
    // With a null item the defaults stay, so the views are set from resource 0 and null title and
    // description.
    boolean itemNotNull = false;
    if ((dirtyFlags & 3L) != 0L) {
      itemNotNull = (item != null);

      if (itemNotNull) {
        itemRes = item.getRes();
        itemText = item.getText();
        itemDes = item.getDes();
      }
    }

    // Example: after setItem alone the flags are 1, and 1 & 3 is non-zero, so all three views are
    // refreshed.
    if ((dirtyFlags & 3L) != 0L) {
      ImageBindingAdapter.setImageRes(this.iconView, itemRes);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, itemText);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descView, itemDes);
    }

  }

  static {
    sViewsWithIds = null;
  }
}
