package util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ImageUtils {

    /**
     * Rounds half up to the given number of decimals.
     */
    public static float formatFloat(float value, int digits) {
        return new BigDecimal(value).setScale(digits, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * The drawable that is really drawn: the last layer of a LayerDrawable, looked into again.
     */
    public static Drawable unwrapDrawable(Drawable drawable) {
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            int layerCount = layerDrawable.getNumberOfLayers();
            if (layerCount == 0) {
                return null;
            }
            return unwrapDrawable(layerDrawable.getDrawable(layerCount - 1));
        }
        return drawable;
    }
}
