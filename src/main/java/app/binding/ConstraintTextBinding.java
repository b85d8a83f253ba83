/*
 * Abstract binding type for the constraint-text layout, exposing its root ConstraintLayout and
 * title TextView. The static bind overloads attach to a view that is already inflated and use the
 * default binding component unless one is given.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import res.LayoutIds;

/**
 * DataBinding layout adapter binding ConstraintTextBinding.
 */
public abstract class ConstraintTextBinding extends ViewDataBinding{
    protected ConstraintTextBinding(Object bindingComponent, View root, int localFieldCount,
            ConstraintLayout rootLayout, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
    }

    public final ConstraintLayout rootLayout;
    public final TextView titleText;

    /**
     * Binding proceeds with the app's default binding component.
     */
    public static ConstraintTextBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ConstraintTextBinding bind(View view, Object bindingComponent) {
        // ViewDataBinding.bind picks the binding class from LayoutIds.constraintText; the cast
        // throws ClassCastException if that binding is not a ConstraintTextBinding.
        return (ConstraintTextBinding)ViewDataBinding.bind(bindingComponent, view, LayoutIds.constraintText);
    }
}
