/*
 * Holds the Excel, PDF and Word icon drawable ids as static constants, read once from R.
 */
package res;

public final class Drawables {
    public static final int iconExcel = R.drawable.controls_icon_excel;
    public static final int iconPdf = R.drawable.controls_icon_pdf;
    public static final int iconWord = R.drawable.controls_icon_word;

    private Drawables() {
    }
}
