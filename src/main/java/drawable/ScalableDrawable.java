package drawable;

/**
 * A drawable that knows the size of the original image, which can differ from the size it was
 * decoded at.
 */
public interface ScalableDrawable {

    int getImageWidth();

    int getImageHeight();
}
