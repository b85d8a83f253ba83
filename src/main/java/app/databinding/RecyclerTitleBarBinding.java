/*
 * Abstract binding exposing four views of one layout: a RecyclerView, a TitleBar, and title and
 * subtitle TextViews. A subclass passes them in that order to the constructor, which stores them
 * as public final fields for direct access.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;

public abstract class RecyclerTitleBarBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  public final TitleBar titleBar;

  public final TextView titleView;

  public final TextView subtitleView;

  protected RecyclerTitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TitleBar titleBar, TextView titleView, TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }
}
