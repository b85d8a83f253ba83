/*
 * Wraps the inflated about-us screen and hands its link list, title bar, app name text and version
 * text to RecyclerTitleBarBinding. The id map assigns those four views slots 1 to 4, mapBindings
 * fills the slots from the view tree, and the private constructor passes them on in order. No
 * variable is bound; a single dirty flag records whether a pass is due, from invalidateAll until
 * executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import cn.garberio.remote.keyboard.R;
import com.hjq.bar.TitleBar;

/**
 * Binding of the about-us screen: title bar, app name, version text and the list of links.
 */
public class FragmentAboutUsBinding extends RecyclerTitleBarBinding {

  /**
   * Child id to slot map, built in the static block; slot 0 holds the root, which the superclass
   * does not take.
   */
  private static final SparseIntArray sViewsWithIds;
  private long dirtyFlags;

  public FragmentAboutUsBinding(DataBindingComponent bindingComponent, View root) {
    // 5 is the highest slot, 4, plus one; an id missing from the layout reaches the superclass as
    // null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private FragmentAboutUsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The list in slot 1 goes first, then the title bar, app name and version in slots 2, 3 and 4.
    super(bindingComponent, root, 0, (RecyclerView) bindings[1], (TitleBar) bindings[2], (TextView) bindings[3], (TextView) bindings[4]);
    this.dirtyFlags = -1L;
    // Only the root carries a binding tag; every other view is found by id.
    root.setTag(null);

    this.setRootTag(root);
    // Runs once the superclass holds the views; sets the flag to 1 and schedules a pass.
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
    // Accepts every id without storing it.
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // A pass writes no text, so it only resets the flag.
      this.dirtyFlags = 0L;
    }

  }

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rv, 1);
    sViewsWithIds.put(R.id.title_bar, 2);
    sViewsWithIds.put(R.id.tv_title, 3);
    sViewsWithIds.put(R.id.tv_version, 4);
  }
}
