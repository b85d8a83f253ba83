// Stand-in for the image viewer Mojito (net.mikaelzero.mojito, not served): the image view base that
// remembers its click and long-click listeners so the zoom gestures can call them.
package net.mikaelzero.mojito.view.sketch.core.viewfun;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class FunctionCallbackView extends ImageView {
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;

    public FunctionCallbackView(Context context) {
        super(context);
    }

    public FunctionCallbackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FunctionCallbackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
        onClickListener = l;
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener l) {
        super.setOnLongClickListener(l);
        onLongClickListener = l;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public View.OnLongClickListener getOnLongClickListener() {
        return onLongClickListener;
    }
}
