/*
 * Shows one SpaceItem as a blank gap, setting the root view's height from the item's dp value and,
 * if the item has a colour, its background. setItem or setVariable with id 2 stores the item and
 * sets dirty bit 1, invalidateAll sets bit 2, and either schedules executeBindings, which takes
 * and clears the flags under the lock. With the null id map, mapBindings finds the root by its
 * binding tag alone.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import cn.garberio.remote.keyboard.bean.SpaceItem;

/**
 * Binds a SpaceItem to a blank gap: its height in dp and, when set, its colour.
 */
public class ItemBlankSpaceViewBinding extends ViewDataBinding {
  /**
   * The root itself, the only view this binding changes.
   */
  private final View mboundView0;

  protected SpaceItem item;

  private static final SparseIntArray sViewsWithIds;
  private long mDirtyFlags;

  public ItemBlankSpaceViewBinding(DataBindingComponent bindingComponent, View root) {
    // 1 slot: just the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
  }

  private ItemBlankSpaceViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);

    this.mboundView0 = (View) bindings[0];
    this.mDirtyFlags = -1L;
    this.mboundView0.setTag(null);

    this.setRootTag(root);
    this.invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      // Plain assignment: a pending bit 1 is lost, but bit 2 still passes the mask and the item is
      // applied again.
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
    // Accepts only id 2; another id returns false, and a value of another type fails the cast.
    if (2 == variableId) {
      this.setItem((SpaceItem) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(SpaceItem item) {
    this.item = item;
    synchronized (this) {
      this.mDirtyFlags |= 1L;
    }
    // Reports property id 2, matching the id setVariable takes.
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
    // Reads and clears the flags in one locked step, so a setItem during the pass sets bit 1 again
    // and schedules another.
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }

    SpaceItem item = this.item;
    // Mask 3 covers bit 1 (item set or changed) and bit 2 (invalidateAll).
    if ((dirtyFlags & 3L) != 0L) {
      // A null item leaves the height and background as they were.
      if (item != null) {
        android.view.ViewGroup.LayoutParams params = this.mboundView0.getLayoutParams();
        // dp2px scales by the display density, so 10 dp at density 3.0 gives 30 px.
        params.height = com.blankj.utilcode.util.SizeUtils.dp2px(item.getHeight());
        // Setting the changed params back makes the view request a new layout at the new height.
        this.mboundView0.setLayoutParams(params);
        // Checked first because the colour is unboxed for setBackgroundColor; without a colour the
        // old background stays.
        if (item.getColor() != null) {
          this.mboundView0.setBackgroundColor(item.getColor());
        }
      }
    }
  }

  static {
    sViewsWithIds = null;
  }
}
