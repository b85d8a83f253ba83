/*
 * Resolves a colour resource id to its colour int.
 */
package utils

import androidx.annotation.ColorRes
import com.blankj.utilcode.util.ColorUtils

object ColorHelper {
    fun getColor(@ColorRes id: Int): Int = ColorUtils.getColor(id)
}
