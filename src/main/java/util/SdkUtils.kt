/*
 * Reports whether the device runs API level 33 or higher.
 */
package util

import android.os.Build

object SdkUtils {
    @JvmStatic
    fun isAtLeastTiramisu(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
}
