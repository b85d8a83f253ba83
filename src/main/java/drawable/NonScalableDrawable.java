package drawable;

/**
 * A loading or placeholder drawable: its size is not the image's size.
 */
public interface NonScalableDrawable extends ScalableDrawable {
}
