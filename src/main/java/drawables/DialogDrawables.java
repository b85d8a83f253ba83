package drawables;

import cn.garberio.app.foundation.R;

/** Drawables of the foundation dialogs. */
public final class DialogDrawables {
    /** Window background of the update dialog: transparent, the layout draws its own card. */
    public static final int background = R.color.tangram_dialog_background;

    private DialogDrawables() {
    }
}
