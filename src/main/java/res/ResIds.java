package res;

public final class ResIds {
    /** Default clear icon of UITextField. */
    public static final int clearButton = R.drawable.controls_ic_clear;

    private ResIds() {
    }
}
