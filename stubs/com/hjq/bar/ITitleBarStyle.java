// Stand-in for the title bar library TitleBar (com.hjq.bar, not served): the look of a title bar.
package com.hjq.bar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

public interface ITitleBarStyle {
    /** The back icon of the left view (null for none). */
    Drawable getBackButtonDrawable(Context context);

    ColorStateList getTitleColor(Context context);

    /** Title text size in pixels. */
    float getTitleSize(Context context);

    ColorStateList getRightTitleColor(Context context);

    /** Right text size in pixels. */
    float getRightTitleSize(Context context);

    /** Height of the bar in pixels. */
    int getTitleBarHeight(Context context);

    Drawable getTitleBarBackground(Context context);
}
