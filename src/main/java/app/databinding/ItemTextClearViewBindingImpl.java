/*
 * Binds the text of an observed ListSelectItem to a title view. setItem registers the item in
 * observed slot 0 and sets dirty bit 1, a whole-object change notification from the item sets the
 * same bit, and invalidateAll sets bit 2; executeBindings then copies the text once either bit is
 * found. The icon view is looked up by id and never bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;

import cn.garberio.remote.keyboard.R;
import cn.garberio.remote.keyboard.bean.ListSelectItem;

public class ItemTextClearViewBindingImpl extends ItemTextClearViewBinding {

  private static final SparseIntArray sViewsWithIds;
  private long mDirtyFlags;

  public ItemTextClearViewBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Three slots: container at 0, title at 1, and the icon at 2 via the id table.
    this(bindingComponent, root, mapBindings(bindingComponent, root,
        3, null, sViewsWithIds));
  }

  private ItemTextClearViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (ImageView) bindings[2]
        , (LinearLayoutCompat) bindings[0]
        , (TextView) bindings[1]
    );
    this.mDirtyFlags = -1L;
    this.container.setTag(null);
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
      this.setItem((ListSelectItem) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(ListSelectItem item) {
    // Swaps the listener in slot 0 to the new item; passing null drops observation.
    this.updateRegistration(0, item);
    this.item = item;
    synchronized (this) {
      this.mDirtyFlags |= 1L;
    }
    this.notifyPropertyChanged(2);
    super.requestRebind();
  }

  private boolean onItemChanged(ListSelectItem item, int fieldId) {
    // Only field id 0, a change to the whole object, marks the row dirty; other ids return false.
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 1L;
      }
      return true;
    } else {
      return false;
    }
  }

  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return this.onItemChanged((ListSelectItem) object, fieldId);
      default:
        return false;
    }
  }

  protected void executeBindings() {
    long dirtyFlags = 0L;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      // Clearing inside the lock means a change arriving mid-bind sets a fresh bit for the next
      // pass.
      this.mDirtyFlags = 0L;
    }

    String itemText = null;
    ListSelectItem item = this.item;

    // A null item leaves itemText null, so the title is set to null text.
    if ((dirtyFlags & 3L) != 0L && item != null) {
      itemText = item.getText();
    }

    if ((dirtyFlags & 3L) != 0L) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, itemText);
    }
  }

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.icon_check, 2);
  }
}
