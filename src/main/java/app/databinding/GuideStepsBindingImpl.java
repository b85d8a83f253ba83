/*
 * Concrete binding for the guide layout: the constructor walks the root through mapBindings with a
 * ten-slot array, casts each slot into the parent's fields and schedules an initial pass. No
 * variables or observables are bound, so executeBindings only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import cn.garberio.remote.keyboard.R;

public class GuideStepsBindingImpl extends GuideStepsBinding {

  /**
   * Slot number per view id, with slot 0 the root; the cast order in the private constructor must
   * match these slots, e.g. slot 4 (btn_step1) becomes step1Button.
   */
  private static final SparseIntArray sViewsWithIds;
  private long dirtyFlags;

  public GuideStepsBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }

  private GuideStepsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[1],(RelativeLayout) bindings[4],(RelativeLayout) bindings[7],(ConstraintLayout) bindings[0],(ImageView) bindings[2],(ImageView) bindings[6],(ImageView) bindings[9],(TextView) bindings[3],(TextView) bindings[5],(TextView) bindings[8]);
    this.dirtyFlags = -1L;
    this.rootLayout.setTag(null);

    this.setRootTag(root);
    this.invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Any non-zero value makes hasPendingBindings report true until executeBindings runs.
      this.dirtyFlags = 1L;
    }

    this.requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return this.dirtyFlags != 0L;
    }
  }

  @Override
  public boolean setVariable(int flagId, Object data) {
    // Reports success for any id without storing anything.
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0L;
    }

  }

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bg_content, 1);
    sViewsWithIds.put(R.id.iv_gif, 2);
    sViewsWithIds.put(R.id.tv_content, 3);
    sViewsWithIds.put(R.id.btn_step1, 4);
    sViewsWithIds.put(R.id.tv_tip_1, 5);
    sViewsWithIds.put(R.id.iv_right1, 6);
    sViewsWithIds.put(R.id.btn_step2, 7);
    sViewsWithIds.put(R.id.tv_tip_2, 8);
    sViewsWithIds.put(R.id.iv_right2, 9);
  }
}
