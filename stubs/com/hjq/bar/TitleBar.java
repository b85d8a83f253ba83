// Stand-in for the title bar library TitleBar (com.hjq.bar, not served): a bar with a back view on the
// left, a centred title and a right text, styled by the default ITitleBarStyle, reporting clicks to an
// OnTitleBarListener. XML attributes: app:title, app:rightTitle, app:leftIcon.
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hjq.bar.style.LightBarStyle;

import cn.garberio.remote.keyboard.R;

public class TitleBar extends FrameLayout {

    private static ITitleBarStyle sDefaultStyle;

    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;
    private OnTitleBarListener listener;

    public static void setDefaultStyle(ITitleBarStyle style) {
        sDefaultStyle = style;
    }

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ITitleBarStyle style = sDefaultStyle != null ? sDefaultStyle : new LightBarStyle();
        int padding = TitleBarSupport.dp2px(context, 12);

        leftView = new TextView(context);
        leftView.setGravity(Gravity.CENTER_VERTICAL);
        leftView.setPadding(padding, 0, padding, 0);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(style.getTitleColor(context));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getTitleSize(context));
        rightView = new TextView(context);
        rightView.setGravity(Gravity.CENTER_VERTICAL);
        rightView.setPadding(padding, 0, padding, 0);
        rightView.setTextColor(style.getRightTitleColor(context));
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getRightTitleSize(context));

        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        addView(leftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        if (getBackground() == null) {
            setBackground(style.getTitleBarBackground(context));
        }
        setMinimumHeight(style.getTitleBarHeight(context));

        Drawable back = style.getBackButtonDrawable(context);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        if (array.hasValue(R.styleable.TitleBar_leftIcon)) {
            back = array.getDrawable(R.styleable.TitleBar_leftIcon);
        }
        setLeftIcon(back);
        titleView.setText(array.getText(R.styleable.TitleBar_title));
        rightView.setText(array.getText(R.styleable.TitleBar_rightTitle));
        array.recycle();

        leftView.setOnClickListener(v -> {
            if (listener != null) listener.onLeftClick(this);
        });
        titleView.setOnClickListener(v -> {
            if (listener != null) listener.onTitleClick(this);
        });
        rightView.setOnClickListener(v -> {
            if (listener != null) listener.onRightClick(this);
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(getMinimumHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        this.listener = listener;
        return this;
    }

    public TitleBar setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    /** Sets the back icon of the left view; null hides it. */
    public TitleBar setLeftIcon(Drawable drawable) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        leftView.setCompoundDrawablesRelative(drawable, null, null, null);
        return this;
    }

    public TextView getLeftView() {
        return leftView;
    }

    public TextView getTitleView() {
        return titleView;
    }
}
