/*
 * Shows one MineContentItem in an about-us row, writing its title and value into two text views.
 * setItem or setVariable with id 2 stores the item and sets dirty bit 1, invalidateAll sets bit 2,
 * and either request schedules executeBindings, which takes and clears the flags under the lock
 * and then copies both texts. With the null id map, mapBindings finds the root and both texts by
 * their binding tags, which the constructor then removes.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import cn.garberio.remote.keyboard.bean.MineContentItem;

/**
 * Binds a MineContentItem to an about-us row: its title and, when set, its value.
 */
public class ItemAboutUsViewBinding extends ViewDataBinding {
  public final RelativeLayout container;

  public final TextView titleView;

  public final TextView valueView;

  /**
   * Written by setItem and read once per pass in executeBindings.
   */
  protected MineContentItem item;

  private static final SparseIntArray sViewsWithIds;
  private long mDirtyFlags;

  public ItemAboutUsViewBinding(DataBindingComponent bindingComponent, View root) {
    // 3 slots: the root container in 0 and the two texts in 1 and 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private ItemAboutUsViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.container = (RelativeLayout) bindings[0];
    this.titleView = (TextView) bindings[1];
    this.valueView = (TextView) bindings[2];
    this.mDirtyFlags = -1L;
    this.container.setTag(null);
    this.titleView.setTag(null);
    this.valueView.setTag(null);

    this.setRootTag(root);
    this.invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, so any pending item bit is dropped; bit 2 alone still passes the
      // mask of 3 and every text is rewritten.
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
    // Only id 2 is accepted; any other id returns false, and a value of another type fails the
    // cast.
    if (2 == variableId) {
      this.setItem((MineContentItem) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(MineContentItem item) {
    // The item is stored outside the lock; only the flag update is synchronized.
    this.item = item;
    synchronized (this) {
      this.mDirtyFlags |= 1L;
    }
    // Tells property listeners of id 2 that the item changed, the same id setVariable accepts.
    this.notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copying and clearing in one locked step means a setItem made during this pass sets bit 1
    // again and gets a pass of its own.
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }

    MineContentItem item = this.item;
    // Mask 3 covers bit 1 (item set or changed) and bit 2 (invalidateAll).
    if ((dirtyFlags & 3L) != 0L) {
      // Example: after construction the flags are 2 and setItem makes them 3; 3 & 3 is non-zero,
      // so both texts are set from the item, and a null item gives null to both.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, item != null ? item.getTitle() : null);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueView, item != null ? item.getValue() : null);
    }
  }

  static {
    sViewsWithIds = null;
  }
}
