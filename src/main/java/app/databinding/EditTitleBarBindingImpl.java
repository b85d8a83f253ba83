/*
 * Concrete binding for the title-bar-and-edit-text layout: the constructor resolves views through
 * mapBindings using the static id table, keeps the root privately, then marks everything dirty. It
 * binds no variables, so a binding pass only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import cn.garberio.remote.keyboard.R;

import com.hjq.bar.TitleBar;

public class EditTitleBarBindingImpl extends EditTitleBarBinding {

  /**
   * Maps layout view ids to slots in the bindings array: title bar to 1, edit text to 2; slot 0 is
   * the root, read as a ConstraintLayout.
   */
  private static final SparseIntArray sViewsWithIds;
  private final ConstraintLayout rootLayout;
  private long dirtyFlags;

  public EditTitleBarBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Size 3 covers slot 0 for the root plus slots 1 and 2 from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private EditTitleBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (EditText) bindings[2],(TitleBar) bindings[1]);
    this.dirtyFlags = -1L;
    this.rootLayout = (ConstraintLayout) bindings[0];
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
    // Reports success for any id, though nothing is stored.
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
    sViewsWithIds.put(R.id.title_bar, 1);
    sViewsWithIds.put(R.id.edit, 2);
  }
}
