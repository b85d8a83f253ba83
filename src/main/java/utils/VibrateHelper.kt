/*
 * Vibrates the device for the given number of milliseconds.
 */
package utils

import com.blankj.utilcode.util.VibrateUtils

object VibrateHelper {
    fun vibrate(milliseconds: Long) {
        VibrateUtils.vibrate(milliseconds)
    }
}
