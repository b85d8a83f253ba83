/*
 * Abstract binding type for a layout with a title TextView and a progress bar, plus a text value
 * that subclasses render. setText is abstract, so each subclass decides how storing the text marks
 * the binding dirty; inflate loads LayoutIds.progressText.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import res.LayoutIds;

/**
 * DataBinding layout adapter binding ProgressTextBinding.
 */
public abstract class ProgressTextBinding extends ViewDataBinding {
    
    public final TextView titleText;
    public final ProgressBar progressBar;
    /**
     * Written by a subclass's setText and read by its executeBindings, without a lock.
     */
    protected String text;

    protected ProgressTextBinding(Object bindingComponent, View root, int localFieldCount,
            TextView titleText, ProgressBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.progressBar = progressBar;
    }

    /**
     * Declared here so callers holding a ProgressTextBinding can set the text without knowing the
     * concrete class.
     */
    public abstract void setText(String text);

    public static ProgressTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The overload below receives the app's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ProgressTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.progressText, root, attachToRoot, bindingComponent);
    }
}
