package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import cn.garberio.remote.keyboard.bean.TitleItem;

/**
 * Binds a TitleItem to a section title of the home list.
 */
public class ItemTextTitleViewBinding extends ItemTitleBinding {
  private final LinearLayout mboundView0;

  private final TextView mboundView1;

  private static final SparseIntArray sViewsWithIds;
  private long mDirtyFlags;

  public ItemTextTitleViewBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private ItemTextTitleViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);

    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView1 = (TextView) bindings[1];
    this.mDirtyFlags = -1L;
    this.mboundView0.setTag(null);
    this.mboundView1.setTag(null);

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
      this.setItem((TitleItem) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(TitleItem item) {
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

    TitleItem item = this.item;
    // Mask 3 covers bit 1 (item set or changed) and bit 2 (invalidateAll).
    if ((dirtyFlags & 3L) != 0L) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, item != null ? item.getTitle() : null);
    }
  }

  static {
    sViewsWithIds = null;
  }
}
