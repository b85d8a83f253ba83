/*
 * Abstract base for bindings with no named child views; its constructor only passes its three
 * arguments on to ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * DataBinding layout base adapter.
 */
public abstract class BaseLayoutBinding extends ViewDataBinding {
    protected BaseLayoutBinding(Object bindingComponent, View view, int numBindings) {
        super(bindingComponent, view, numBindings);
    }
}
