package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import cn.garberio.tangram.core.ui.customview.imagepicker.NineGridView;

/**
 * Holds the divider and the nine-image grid, set once in the constructor.
 */
public abstract class GridBindingBase extends ViewDataBinding {
  public final View dividerView;
  public final NineGridView gridView;

  /**
   * _localFieldCount is the number of observable slots the subclass may register.
   */
  protected GridBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerView, NineGridView gridView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerView = dividerView;
    this.gridView = gridView;
  }
}
