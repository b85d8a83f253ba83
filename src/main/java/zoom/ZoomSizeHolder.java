package zoom;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import drawable.NonScalableDrawable;
import drawable.ScalableDrawable;
import util.ImageUtils;

public class ZoomSizeHolder {

    public MutableSize viewSize = new MutableSize();
    public MutableSize displaySize = new MutableSize();
    public MutableSize intrinsicSize = new MutableSize();

    /**
     * Zeroes all three sizes. They then read as empty until updateSizes next succeeds.
     */
    void reset() {
        viewSize.set(0, 0);
        displaySize.set(0, 0);
        intrinsicSize.set(0, 0);
    }

    boolean hasSize() {
        return !viewSize.isEmpty() && !displaySize.isEmpty() && !intrinsicSize.isEmpty();
    }

    /**
     * Every early return below leaves all three sizes as they were. The sizes change together only
     * when the view and the drawable both report non-zero sizes.
     */
    void updateSizes(ImageView imageView) {
        // Padding is excluded. For example, a 1080 px wide view with 20 px padding on each side
        // gives 1040.
        int width = imageView.getWidth()
                - imageView.getPaddingLeft()
                - imageView.getPaddingRight();
        int height = imageView.getHeight()
                - imageView.getPaddingTop()
                - imageView.getPaddingBottom();

        if (width == 0 || height == 0) {
            return;
        }

        Drawable drawable = ImageUtils.unwrapDrawable(imageView.getDrawable());
        if (drawable == null) {
            return;
        }

        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        if (intrinsicWidth == 0 || intrinsicHeight == 0) {
            // drawable has no size
            return;
        }

        this.viewSize.set(width, height);
        intrinsicSize.set(intrinsicWidth, intrinsicHeight);

        // Only scalable drawables that are not NonScalableDrawable supply their image size as the
        // display size. All others display at their intrinsic size.
        if (drawable instanceof ScalableDrawable
                && !(drawable instanceof NonScalableDrawable)) {
            ScalableDrawable scalableDrawable = (ScalableDrawable) drawable;
            displaySize.set(
                    scalableDrawable.getImageWidth(),
                    scalableDrawable.getImageHeight()
            );
        } else {
            displaySize.set(intrinsicWidth, intrinsicHeight);
        }
    }
}
