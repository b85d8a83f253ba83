package common

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils

/** A string resource of the app. */
fun resString(@StringRes id: Int): String = StringUtils.getString(id)

/** A colour resource of the app. */
@ColorInt
fun resColor(@ColorRes id: Int): Int = ColorUtils.getColor(id)
