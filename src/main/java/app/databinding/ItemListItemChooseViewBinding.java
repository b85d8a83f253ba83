package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import cn.garberio.remote.keyboard.R;
import cn.garberio.remote.keyboard.bean.ListChooseItem;

/**
 * Binds a ListChooseItem: icon, title and three mode buttons, the one of the item's mode
 * selected. It observes the item, so notifyChange moves the selection.
 */
public class ItemListItemChooseViewBinding extends ViewDataBinding {
  public final RelativeLayout container;

  public final ImageView iconView;

  public final TextView titleView;

  public final TextView mode1;

  public final TextView mode2;

  public final TextView mode3;

  protected ListChooseItem item;

  private static final SparseIntArray sViewsWithIds;
  private long mDirtyFlags;

  public ItemListItemChooseViewBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private ItemListItemChooseViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1);
    this.container = (RelativeLayout) bindings[0];
    this.iconView = (ImageView) bindings[1];
    this.titleView = (TextView) bindings[2];
    this.mode1 = (TextView) bindings[3];
    this.mode2 = (TextView) bindings[4];
    this.mode3 = (TextView) bindings[5];
    this.mDirtyFlags = -1L;
    this.container.setTag(null);
    this.iconView.setTag(null);
    this.titleView.setTag(null);
    this.mode1.setTag(null);
    this.mode2.setTag(null);
    this.mode3.setTag(null);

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
      this.setItem((ListChooseItem) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(ListChooseItem item) {
    this.updateRegistration(0, item);
    this.item = item;
    synchronized (this) {
      this.mDirtyFlags |= 1L;
    }
    this.notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only field id 0, the change of all properties that notifyChange sends, marks the item dirty.
    if (localFieldId == 0 && fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }

    ListChooseItem item = this.item;
    // Mask 3 covers bit 1 (item set or changed) and bit 2 (invalidateAll).
    if ((dirtyFlags & 3L) != 0L) {
      int mode = item != null ? item.getMode() : 0;
      binding.ImageBindingAdapter.setImageRes(this.iconView, item != null ? item.getRes() : 0);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, item != null ? item.getText() : null);
      // mode_1 stands for 1 (light), mode_2 for 2 (dark) and mode_3 for 0 (follow the system).
      this.mode1.setSelected(mode == 1);
      this.mode2.setSelected(mode == 2);
      this.mode3.setSelected(mode != 1 && mode != 2);
    }
  }

  static {
    sViewsWithIds = null;
  }
}
