package layouts;

import cn.garberio.app.foundation.R;

/** Layout ids of the foundation module. */
public final class LayoutIds {
    public static final int DIALOG_UPDATE_APK_NEW = R.layout.dialog_update_apk_new;

    private LayoutIds() {
    }
}
