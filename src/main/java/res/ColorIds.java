package res;

public final class ColorIds {
    public static final int immersionBarColor = R.color.tangram_immersion_bar_color;
    /** Also used as a window background drawable (a transparent colour). */
    public static final int dialogBackground = R.color.tangram_dialog_background;
    public static final int indicator = R.color.tangram_indicator;

    private ColorIds() {
    }
}
