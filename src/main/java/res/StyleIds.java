/*
 * Holds the TangramDialogStyle style id as a static constant.
 */
package res;

public final class StyleIds {
    public static final int dialogStyle = R.style.TangramDialogStyle;

    private StyleIds() {
    }
}
