/*
 * Binds a ListItem to a row: setItem, or setVariable with id 2, stores the item and sets dirty bit
 * 1, invalidateAll sets bit 2, and either requests a rebind. executeBindings then swaps the flags
 * to zero under the lock and, if bit 1 or 2 was set, pushes the item's icon resource and text into
 * the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import cn.garberio.remote.keyboard.bean.ListItem;
import binding.ImageBindingAdapter;

public class ItemListBindingImpl extends ItemListBinding {

  private static final SparseIntArray sViewsWithIds;
  private long mDirtyFlags;

  public ItemListBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root,
        3, null, sViewsWithIds));
  }

  private ItemListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (RelativeLayout) bindings[0]
        , (TextView) bindings[2]
    );
    this.mDirtyFlags = -1L;
    this.iconView.setTag(null);
    this.container.setTag(null);
    this.titleView.setTag(null);

    this.setRootTag(root);
    this.invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      // Replaces rather than ORs the flags; the constructor's -1 is overwritten here before the
      // first binding.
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
    // Id 2 selects the item variable, the same id passed to notifyPropertyChanged in setItem;
    // other ids return false.
    if (2 == variableId) {
      this.setItem((ListItem) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(ListItem item) {
    this.item = item;
    synchronized (this) {
      // OR keeps an invalidateAll bit that is still pending.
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
      // Read and reset under the lock so a setItem arriving during binding leaves its bit for the
      // next pass.
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }

    int itemRes = 0;
    String itemText = null;
    ListItem item = this.item;
    // Mask 3 covers both the item bit and the invalidateAll bit; with a null item the views get
    // resource 0 and null text.
    if ((dirtyFlags & 3L) != 0L && item != null) {
      itemRes = item.getRes();
      itemText = item.getText();
    }

    if ((dirtyFlags & 3L) != 0L) {
      ImageBindingAdapter.setImageRes(this.iconView, itemRes);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, itemText);
    }
  }

  static {
    sViewsWithIds = null;
  }
}
