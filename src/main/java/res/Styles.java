/*
 * Holds the TangramDialogTheme style id as a static constant.
 */
package res;

public final class Styles {
    public static final int dialogTheme = R.style.TangramDialogTheme;

    private Styles() {
    }
}
