package zoom;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import net.mikaelzero.mojito.view.sketch.core.viewfun.FunctionCallbackView;

import util.ImageUtils;

class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener {

    private GestureDetector detector;
    private ZoomDelegate controller;

    /**
     * The detector is built with this listener, so the overrides below receive its callbacks,
     * double taps included.
     */
    ZoomGestureListener(Context context, ZoomDelegate controller) {
        this.controller = controller;
        detector = new GestureDetector(context, this);
    }

    boolean handleTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        try {
            // Both sides of the comparison are rounded with formatFloat to two places. Tiny float
            // drift then cannot select the level already shown.
            float currentScale = ImageUtils.formatFloat(controller.getZoomScale(), 2);
            float[] scales = controller.getZoomEngine().getScaleLevels();
            int levelCount = scales.length;

            // switch to the next larger scale level, or back to the first one
            float nextScale = -1;
            // The first level is the fallback. After it, the first level above the current scale
            // wins. With levels {1, 2, 4}, a scale of 2 moves to 4, and a scale of 4 wraps back to
            // 1.
            for (int i = 0; i < levelCount; i++) {
                float scale = scales[i];
                if (nextScale == -1) {
                    nextScale = scale;
                } else if (currentScale < ImageUtils.formatFloat(scale, 2)) {
                    nextScale = scale;
                    break;
                }
            }
            controller.zoom(nextScale, true);
        } catch (ArrayIndexOutOfBoundsException ignored) {
            // The double tap is reported as handled on this path too.
            return true;
        }
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);
        ImageView imageView = controller.getImageView();
        ZoomDelegate.OnViewLongPressListener longPressListener = controller.getOnViewLongPressListener();
        if (longPressListener != null) {
            longPressListener.onViewLongPress(imageView, e.getX(), e.getY());
        } else if (imageView instanceof FunctionCallbackView) {
            FunctionCallbackView callbackView = (FunctionCallbackView) imageView;
            View.OnLongClickListener listener = callbackView.getOnLongClickListener();
            if (listener != null && callbackView.isLongClickable()) {
                listener.onLongClick(imageView);
            }
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        ImageView imageView = controller.getImageView();
        ZoomDelegate.OnViewTapListener tapListener = controller.getOnViewTapListener();
        if (tapListener != null) {
            tapListener.onViewTap(imageView, e.getX(), e.getY());
            return true;
        } else if (imageView instanceof FunctionCallbackView) {
            FunctionCallbackView callbackView = (FunctionCallbackView) imageView;
            View.OnClickListener listener = callbackView.getOnClickListener();
            if (listener != null && callbackView.isClickable()) {
                listener.onClick(imageView);
                return true;
            }
        }

        return false;
    }
}
