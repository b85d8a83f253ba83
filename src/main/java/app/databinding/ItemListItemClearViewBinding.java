package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import cn.garberio.remote.keyboard.R;
import cn.garberio.remote.keyboard.bean.ListClearItem;

/**
 * Binds a ListClearItem: icon, title, the chosen value and the clear button. It observes the
 * item, so notifyChange shows a new value.
 */
public class ItemListItemClearViewBinding extends ViewDataBinding {
  public final RelativeLayout container;

  public final ImageView iconView;

  public final TextView titleView;

  public final TextView desValue;

  public final TextView btnClear;

  protected ListClearItem item;

  private static final SparseIntArray sViewsWithIds;
  private long mDirtyFlags;

  public ItemListItemClearViewBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private ItemListItemClearViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1);
    this.container = (RelativeLayout) bindings[0];
    this.iconView = (ImageView) bindings[1];
    this.titleView = (TextView) bindings[2];
    this.desValue = (TextView) bindings[3];
    this.btnClear = (TextView) bindings[4];
    this.mDirtyFlags = -1L;
    this.container.setTag(null);
    this.iconView.setTag(null);
    this.titleView.setTag(null);
    this.desValue.setTag(null);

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
      this.setItem((ListClearItem) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(ListClearItem item) {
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

    ListClearItem item = this.item;
    // Mask 3 covers bit 1 (item set or changed) and bit 2 (invalidateAll).
    if ((dirtyFlags & 3L) != 0L) {
      binding.ImageBindingAdapter.setImageRes(this.iconView, item != null ? item.getRes() : 0);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, item != null ? item.getText() : null);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.desValue, item != null ? item.getDes() : null);
    }
  }

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btn_clear, 4);
  }
}
