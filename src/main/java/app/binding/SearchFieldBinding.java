/*
 * Abstract binding type for a search field layout with an icon, a text input and two TextViews,
 * all stored in final public fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.garberio.tangram.core.ui.edittext.UITextField;

/**
 * DataBinding layout adapter binding SearchFieldBinding.
 */
public abstract class SearchFieldBinding extends ViewDataBinding{
    /**
     * The hint comes before the counter here; subclasses must keep that order, because both are
     * TextViews and a swap would still compile.
     */
    protected SearchFieldBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView iconImage, UITextField inputField, TextView hintText, TextView counterText) {
        super(bindingComponent, root, localFieldCount);
        this.iconImage = iconImage;
        this.inputField = inputField;
        this.hintText = hintText;
        this.counterText = counterText;
    }

    public final ImageView iconImage;
    public final UITextField inputField;
    public final TextView hintText;
    public final TextView counterText;
}
