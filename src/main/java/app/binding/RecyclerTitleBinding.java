/*
 * Abstract binding type for a layout with a RecyclerView and two TextViews; the constructor takes
 * the recycler first, then the title and subtitle, and stores them in final public fields.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * DataBinding layout adapter binding RecyclerTitleBinding.
 */
public abstract class RecyclerTitleBinding extends ViewDataBinding{
    protected RecyclerTitleBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView bindingRecycler
            , TextView titleText, TextView subtitleText) {
        super(bindingComponent, root, localFieldCount);
        this.bindingRecycler = bindingRecycler;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }


    public final RecyclerView bindingRecycler;
    public final TextView titleText;
    public final TextView subtitleText;
}
