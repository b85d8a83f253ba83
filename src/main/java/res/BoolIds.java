/*
 * Exposes the status-bar and navigation-bar dark-mode boolean resource ids.
 */
package res;

public final class BoolIds {
    public static final int statusBarDark = R.bool.status_bar_dark_font;
    public static final int navigationBarDark = R.bool.navigation_bar_dark_icon;

    private BoolIds() {
    }
}
