package titlebar

import com.hjq.bar.style.LightBarStyle

/** The title bars' default (light) style; the app sets its own on top. */
open class AppTitleBarStyle : LightBarStyle()
