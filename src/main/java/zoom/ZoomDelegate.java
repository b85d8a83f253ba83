package zoom;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.widget.ImageView;

/**
 * Zoom of one ImageView: shows its drawable centred at the base scale, steps through the scale
 * levels on double taps and hands single taps and long presses to the listeners.
 * Call {@link #update()} after the view's drawable changes; size changes are followed by itself.
 */
public class ZoomDelegate {

    private static final float LEVEL_THRESHOLD = 0.1f;
    private static final long ZOOM_DURATION = 200;

    private final ImageView imageView;
    private final ImageView.ScaleType scaleType;
    private final ZoomSizeHolder sizeHolder = new ZoomSizeHolder();
    private final LevelZoomEngine zoomEngine = new LevelZoomEngine();
    private final ZoomGestureListener gestureListener;
    private final Matrix matrix = new Matrix();
    private ValueAnimator animator;
    private OnViewTapListener onViewTapListener;
    private OnViewLongPressListener onViewLongPressListener;

    public ZoomDelegate(ImageView imageView) {
        this.imageView = imageView;
        // The scale type the view was given sets the base scale; the zoom then draws by matrix.
        this.scaleType = imageView.getScaleType();
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        gestureListener = new ZoomGestureListener(imageView.getContext(), this);
        imageView.setOnTouchListener((v, event) -> gestureListener.handleTouchEvent(event));
        imageView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                update();
            }
        });
        update();
    }

    /**
     * Reads the sizes of the view and its drawable again and shows the image at the base scale.
     */
    public void update() {
        if (animator != null) {
            animator.cancel();
        }
        sizeHolder.reset();
        sizeHolder.updateSizes(imageView);
        zoomEngine.setup(imageView.getContext(), sizeHolder, scaleType, LEVEL_THRESHOLD, true);
        if (sizeHolder.hasSize()) {
            applyScale(zoomEngine.getBaseScale());
        } else {
            imageView.setImageMatrix(null);
        }
    }

    /**
     * Scales the image, kept centred, to the given scale, bounded by the smallest and largest
     * level.
     */
    public void zoom(float scale, boolean animate) {
        if (!sizeHolder.hasSize()) {
            return;
        }
        float target = Math.max(zoomEngine.getMinScale(), Math.min(scale, zoomEngine.getMaxScale()));
        if (animator != null) {
            animator.cancel();
        }
        if (!animate) {
            applyScale(target);
            return;
        }
        animator = ValueAnimator.ofFloat(getZoomScale(), target);
        animator.setDuration(ZOOM_DURATION);
        animator.addUpdateListener(animation -> applyScale((float) animation.getAnimatedValue()));
        animator.start();
    }

    private void applyScale(float scale) {
        zoomEngine.setCurrentScale(scale);
        MutableSize viewSize = sizeHolder.viewSize;
        MutableSize intrinsicSize = sizeHolder.intrinsicSize;
        matrix.setScale(scale, scale);
        matrix.postTranslate((viewSize.getWidth() - intrinsicSize.getWidth() * scale) / 2f,
                (viewSize.getHeight() - intrinsicSize.getHeight() * scale) / 2f);
        imageView.setImageMatrix(matrix);
    }

    public float getZoomScale() {
        return zoomEngine.getCurrentScale();
    }

    public ZoomEngine getZoomEngine() {
        return zoomEngine;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public OnViewTapListener getOnViewTapListener() {
        return onViewTapListener;
    }

    public void setOnViewTapListener(OnViewTapListener onViewTapListener) {
        this.onViewTapListener = onViewTapListener;
    }

    public OnViewLongPressListener getOnViewLongPressListener() {
        return onViewLongPressListener;
    }

    public void setOnViewLongPressListener(OnViewLongPressListener onViewLongPressListener) {
        this.onViewLongPressListener = onViewLongPressListener;
    }

    public interface OnViewTapListener {
        void onViewTap(ImageView view, float x, float y);
    }

    public interface OnViewLongPressListener {
        void onViewLongPress(ImageView view, float x, float y);
    }
}
