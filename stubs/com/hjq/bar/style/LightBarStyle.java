// Stand-in for the title bar library TitleBar (com.hjq.bar, not served): the light style (white bar,
// dark text, a drawn back arrow).
package com.hjq.bar.style;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.hjq.bar.ITitleBarStyle;
import com.hjq.bar.TitleBarSupport;

public class LightBarStyle implements ITitleBarStyle {

    @Override
    public Drawable getBackButtonDrawable(Context context) {
        // Draws the back arrow as a path in this stub, while the library's light style loads a
        // packaged back-arrow drawable resource.
        return new ArrowDrawable(0xFF222222, TitleBarSupport.dp2px(context, 24), TitleBarSupport.dp2px(context, 2));
    }

    @Override
    public ColorStateList getTitleColor(Context context) {
        return ColorStateList.valueOf(0xFF222222);
    }

    @Override
    public float getTitleSize(Context context) {
        return TitleBarSupport.sp2px(context, 16);
    }

    @Override
    public ColorStateList getRightTitleColor(Context context) {
        return ColorStateList.valueOf(0xFF666666);
    }

    @Override
    public float getRightTitleSize(Context context) {
        return TitleBarSupport.sp2px(context, 14);
    }

    @Override
    public int getTitleBarHeight(Context context) {
        return TitleBarSupport.dp2px(context, 48);
    }

    @Override
    public Drawable getTitleBarBackground(Context context) {
        return new ColorDrawable(0xFFFFFFFF);
    }

    /** A "<" arrow of the given size and stroke. */
    private static final class ArrowDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int size;

        ArrowDrawable(int color, int size, int stroke) {
            this.size = size;
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
        }

        @Override
        public void draw(Canvas canvas) {
            float w = getBounds().width(), h = getBounds().height();
            Path path = new Path();
            path.moveTo(w * 0.62f, h * 0.2f);
            path.lineTo(w * 0.3f, h * 0.5f);
            path.lineTo(w * 0.62f, h * 0.8f);
            canvas.save();
            canvas.translate(getBounds().left, getBounds().top);
            canvas.drawPath(path, paint);
            canvas.restore();
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
