/*
 * Concrete binding for a layout with just a root ConstraintLayout: mapBindings fills a one-slot
 * array with the root, which the parent stores, and the constructor then schedules a first pass.
 * No variables are bound, so each pass only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

public class RootLayoutBindingImpl extends RootLayoutBinding {

  private static final SparseIntArray sViewsWithIds;
  private long dirtyFlags;

  public RootLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
    // A null id table is enough because the one slot is the root itself.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
  }

  private RootLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ConstraintLayout) bindings[0]);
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
    // Accepts any id without storing it.
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0L;
    }

  }

  static {
    sViewsWithIds = null;
  }
}
