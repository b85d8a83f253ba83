package zoom;

import android.content.Context;
import android.widget.ImageView;

/**
 * Works out the scales of one image in one view: the base scale the view's scale type shows it
 * at, and three double-tap levels (the whole image, the view filled, twice that or the original
 * pixels). All scales map drawable pixels to view pixels.
 */
class LevelZoomEngine implements ZoomEngine {

    private float currentScale;
    private float baseScale;
    private float minScale;
    private float midScale;
    private float maxScale;
    private float[] scaleLevels;

    LevelZoomEngine() {
        reset();
    }

    @Override
    public float getCurrentScale() {
        return currentScale;
    }

    void setCurrentScale(float currentScale) {
        this.currentScale = currentScale;
    }

    @Override
    public float[] getScaleLevels() {
        return scaleLevels;
    }

    @Override
    public float getMinScale() {
        return minScale;
    }

    @Override
    public float getMidScale() {
        return midScale;
    }

    @Override
    public float getMaxScale() {
        return maxScale;
    }

    @Override
    public float getBaseScale() {
        return baseScale;
    }

    /**
     * @param threshold        the least step, as a fraction, between two levels; a fill level
     *                         closer than that to the whole-image level is replaced by twice it
     * @param isZoomHorizontal whether the middle level fills the view's width (else its height)
     */
    @Override
    public void setup(Context context, ZoomSizeHolder zoomSizeHolder, ImageView.ScaleType scaleType,
                      float threshold, boolean isZoomHorizontal) {
        reset();
        if (!zoomSizeHolder.hasSize()) {
            return;
        }
        MutableSize viewSize = zoomSizeHolder.viewSize;
        MutableSize intrinsicSize = zoomSizeHolder.intrinsicSize;
        float widthScale = (float) viewSize.getWidth() / intrinsicSize.getWidth();
        float heightScale = (float) viewSize.getHeight() / intrinsicSize.getHeight();
        float fullScale = Math.min(widthScale, heightScale);
        float fillScale = Math.max(widthScale, heightScale);
        float originScale = (float) zoomSizeHolder.displaySize.getWidth() / intrinsicSize.getWidth();

        if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            baseScale = fillScale;
        } else if (scaleType == ImageView.ScaleType.CENTER) {
            baseScale = 1f;
        } else if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
            baseScale = Math.min(fullScale, 1f);
        } else {
            baseScale = fullScale;
        }

        minScale = Math.min(baseScale, fullScale);
        midScale = isZoomHorizontal ? widthScale : heightScale;
        if (midScale < minScale * (1 + threshold)) {
            midScale = minScale * 2;
        }
        maxScale = Math.max(originScale, midScale * 2);
        scaleLevels = new float[]{minScale, midScale, maxScale};
        currentScale = baseScale;
    }

    @Override
    public void reset() {
        currentScale = 1f;
        baseScale = 1f;
        minScale = 1f;
        midScale = 1f;
        maxScale = 1f;
        scaleLevels = new float[]{1f};
    }
}
