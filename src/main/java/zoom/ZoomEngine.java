package zoom;

import android.content.Context;
import android.widget.ImageView;

/**
 * Supplies the current scale and the levels that double taps step through.
 */
public interface ZoomEngine {

    float getCurrentScale();

    float[] getScaleLevels();

    float getMinScale();

    float getMidScale();

    float getMaxScale();

    float getBaseScale();

    void setup(Context context, ZoomSizeHolder zoomSizeHolder, ImageView.ScaleType scaleType, float threshold, boolean isZoomHorizontal);

    void reset();
}
