/*
 * Binds a ListSwitchItem to a row with a light indicator, icon and text. setItem registers the
 * item as observed field 0, so a later change notification from it reaches onFieldChange, which
 * sets dirty bit 1 just as setItem does; invalidateAll sets bit 2. executeBindings takes and
 * clears the flags, then, if either bit is set, reads the item and picks the on or off light
 * drawable from its check state before updating the three views.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;

import cn.garberio.remote.keyboard.R;
import cn.garberio.remote.keyboard.bean.ListSwitchItem;
import binding.ImageBindingAdapter;

public class ItemListSwitchViewBindingImpl extends ItemListSwitchViewBinding {

  private static final SparseIntArray sViewsWithIds;
  private long mDirtyFlags;
  /**
   * The root LinearLayoutCompat at slot 0, kept only to clear its tag.
   */
  private final LinearLayoutCompat mboundView0;

  public ItemListSwitchViewBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private ItemListSwitchViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 1 is the number of observed local fields, matching the single registration slot used by
    // setItem.
    super(bindingComponent, root, 1
        , (ImageView) bindings[3]
        , (ImageView) bindings[1]
        , (RelativeLayout) bindings[4]
        , (ImageView) bindings[6]
        , (TextView) bindings[2]
        , (RelativeLayout) bindings[5]
    );
    this.mDirtyFlags = -1L;
    this.lightView.setTag(null);
    this.iconView.setTag(null);
    this.mboundView0 = (LinearLayoutCompat) bindings[0];
    this.mboundView0.setTag(null);
    this.textView.setTag(null);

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
      this.setItem((ListSwitchItem) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(ListSwitchItem item) {
    // Replaces whatever was registered in slot 0, so only the current item's notifications mark
    // this binding dirty.
    this.updateRegistration(0, item);
    this.item = item;
    synchronized (this) {
      this.mDirtyFlags |= 1L;
    }
    this.notifyPropertyChanged(2);
    super.requestRebind();
  }

  private boolean onItemChanged(ListSwitchItem item, int fieldId) {
    // Field id 0 stands for a change to the whole object; other field ids are ignored and return
    // false.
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
        return this.onItemChanged((ListSwitchItem) object, fieldId);
      default:
        return false;
    }
  }

  protected void executeBindings() {
    long dirtyFlags = 0L;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }

    boolean itemCheck = false;
    int itemRes = 0;
    String itemText = null;
    Drawable lightDrawable = null;
    boolean itemNotNull = false;
    ListSwitchItem item = this.item;
    if ((dirtyFlags & 3L) != 0L) {
      itemNotNull = (item != null);

      if (itemNotNull) {
        itemRes = item.getRes();
        itemText = item.getText();
        itemCheck = item.getCheck();
      }

      if ((dirtyFlags & 3L) != 0L) {
        if (itemCheck) {
          dirtyFlags |= 8L;
        } else {
          dirtyFlags |= 4L;
        }
      }

      // A null item leaves itemCheck false, so the off drawable is shown, along with resource 0
      // and null text.
      if (itemCheck) {
        lightDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.lightView.getContext(), R.drawable.icon_switch_light_on);
      } else {
        lightDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.lightView.getContext(), R.drawable.icon_switch_light_off);
      }
    }

    if ((dirtyFlags & 3L) != 0L) {
      // lightDrawable is null only when neither bit 1 nor bit 2 was set, and this block is skipped
      // in that case.
      androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.lightView, lightDrawable);
      ImageBindingAdapter.setImageRes(this.iconView, itemRes);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, itemText);
    }

  }

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.item_view, 4);
    // Slots 4 to 6 are found by id; slots 1 to 3 have no entry here.
    sViewsWithIds.put(R.id.warn_view, 5);
    sViewsWithIds.put(R.id.iv_more, 6);
  }
}
