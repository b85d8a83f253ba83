/*
 * Builds a readable device name, preferring the user-set system name over the hardware
 * identifiers.
 */
package utils

import android.provider.Settings
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.Utils

object DeviceHelper {
    /**
     * 设备名称：系统设置里的名称，没有时用厂商 + 型号
     */
    fun getDeviceName(): String {
        val name = Settings.Global.getString(Utils.getApp().contentResolver, Settings.Global.DEVICE_NAME)
        // An unset or blank setting gives the manufacturer and model joined by one space.
        return if (name.isNullOrBlank()) "${DeviceUtils.getManufacturer()} ${DeviceUtils.getModel()}" else name
    }
}
