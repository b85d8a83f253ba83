/*
 * Wraps the inflated web page screen, exposing its title bar, close button and the container that
 * takes the web view as fields. Three ids map to slots 1 to 3, mapBindings fills those slots, and
 * the constructor casts them into the fields. The two static inflate methods build the binding
 * through DataBindingUtil from the fixed layout resource. No data is bound; the dirty flag only
 * says whether a pass is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import cn.garberio.remote.keyboard.R;
import com.hjq.bar.TitleBar;

/**
 * Binding of the web page screen: title bar, close button and the container the web view goes into.
 */
public class FragmentWebCustomBinding extends ViewDataBinding {

  public final TitleBar titleBar;

  public final TextView btnClose;

  public final LinearLayout container;

  /**
   * Filled in the static block; slot 0 is the root, which has no field.
   */
  private static final SparseIntArray sViewsWithIds;
  private long dirtyFlags;

  public FragmentWebCustomBinding(DataBindingComponent bindingComponent, View root) {
    // 4 is the highest slot, 3, plus one; a missing id leaves its field null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private FragmentWebCustomBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.titleBar = (TitleBar) bindings[1];
    this.btnClose = (TextView) bindings[2];
    this.container = (LinearLayout) bindings[3];
    this.dirtyFlags = -1L;
    // Only the root carries a binding tag; every other view is found by id.
    root.setTag(null);

    this.setRootTag(root);
    // Placed after the fields are assigned, so the scheduled pass finds them set.
    this.invalidateAll();
  }

  public static FragmentWebCustomBinding inflate(LayoutInflater inflater) {
    // With a null parent and no attach, the root is inflated on its own and the caller must add it
    // to a view tree.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_web_custom, null, false);
  }

  public static FragmentWebCustomBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated root is added to the given parent; with false the parent
    // only supplies layout params.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_web_custom, root, attachToRoot);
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
    // Reports any id as set and keeps nothing.
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // The pass has nothing to write and only clears the flag.
      this.dirtyFlags = 0L;
    }

  }

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_bar, 1);
    sViewsWithIds.put(R.id.btn_close, 2);
    sViewsWithIds.put(R.id.container, 3);
  }
}
