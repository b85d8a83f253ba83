/*
 * Abstract binding type for a layout with a title bar view and a LinearLayout content area; the
 * constructor stores both in final public fields.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.hjq.bar.TitleBar;

/**
 * DataBinding layout adapter binding TitleBarBinding.
 */
public abstract class TitleBarBinding extends ViewDataBinding{
    protected TitleBarBinding(Object bindingComponent, View root, int localFieldCount,
            TitleBar titleBar, LinearLayout contentLayout) {
        super(bindingComponent, root, localFieldCount);
        this.titleBar = titleBar;
        this.contentLayout = contentLayout;
    }

    public final TitleBar titleBar;
    public final LinearLayout contentLayout;
}
