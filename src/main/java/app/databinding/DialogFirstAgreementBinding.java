/*
 * Wraps the inflated first-run agreement dialog, exposing its title, agreement text and the
 * disagree and agree buttons as fields. The id map assigns the four children slots 1 to 4,
 * mapBindings fills them from the view tree, and the constructor casts each into its field.
 * Nothing is bound from data; the dirty flag only tracks a pending pass between invalidateAll and
 * executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import cn.garberio.remote.keyboard.R;

/**
 * Binding of the first-run agreement dialog.
 */
public class DialogFirstAgreementBinding extends ViewDataBinding {

  public final TextView titleView;

  public final TextView contentView;

  public final TextView btnDisagree;

  public final TextView btnAgree;

  /**
   * Filled in the static block; slot 0 is left for the root, which has no field.
   */
  private static final SparseIntArray sViewsWithIds;
  private long dirtyFlags;

  public DialogFirstAgreementBinding(DataBindingComponent bindingComponent, View root) {
    // 5 is the highest slot, 4, plus one; a missing id leaves that button or text null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private DialogFirstAgreementBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.titleView = (TextView) bindings[1];
    this.contentView = (TextView) bindings[2];
    // Disagree sits in slot 3 and agree in slot 4, as the static map assigns them.
    this.btnDisagree = (TextView) bindings[3];
    this.btnAgree = (TextView) bindings[4];
    this.dirtyFlags = -1L;
    // Only the root carries a binding tag; every other view is found by id.
    root.setTag(null);

    this.setRootTag(root);
    // Called after the fields are set; it turns the flag to 1 and schedules a pass.
    this.invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Every id is reported as accepted, though nothing is kept.
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // The pass has no values to write, so it only clears the flag.
      this.dirtyFlags = 0L;
    }

  }

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_title, 1);
    sViewsWithIds.put(R.id.tv_content, 2);
    sViewsWithIds.put(R.id.btn_disagree, 3);
    sViewsWithIds.put(R.id.btn_agree, 4);
  }
}
