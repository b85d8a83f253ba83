package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import cn.garberio.remote.keyboard.bean.ListCrossItem;

/**
 * Binds a ListCrossItem to one app of the horizontal row: icon and title.
 */
public class ItemListApplyViewBinding extends ViewDataBinding {
  public final LinearLayout container;

  public final ImageView iconView;

  public final TextView titleView;

  protected ListCrossItem item;

  private static final SparseIntArray sViewsWithIds;
  private long mDirtyFlags;

  public ItemListApplyViewBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private ItemListApplyViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.container = (LinearLayout) bindings[0];
    this.iconView = (ImageView) bindings[1];
    this.titleView = (TextView) bindings[2];
    this.mDirtyFlags = -1L;
    this.container.setTag(null);
    this.iconView.setTag(null);
    this.titleView.setTag(null);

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
    if (2 == variableId) {
      this.setItem((ListCrossItem) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(ListCrossItem item) {
    this.item = item;
    synchronized (this) {
      this.mDirtyFlags |= 1L;
    }
    this.notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }

    ListCrossItem item = this.item;
    // Mask 3 covers bit 1 (item set or changed) and bit 2 (invalidateAll).
    if ((dirtyFlags & 3L) != 0L) {
      binding.ImageBindingAdapter.setImageRes(this.iconView, item != null ? item.getRes() : 0);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, item != null ? item.getTitle() : null);
    }
  }

  static {
    sViewsWithIds = null;
  }
}
