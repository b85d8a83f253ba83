package icons;

import cn.garberio.app.foundation.R;

/** The app icon (also the download notification's small icon). */
public final class AppIcon {
    public static final int id = R.drawable.icon_app;

    private AppIcon() {
    }
}
