package cn.garberio.remote.keyboard.extensions

import android.content.Intent
import android.provider.Settings
import android.service.quicksettings.TileService
import cn.garberio.remote.keyboard.R
import com.blankj.utilcode.util.AppUtils
import toast.ToastExt

class MyQSTileService : TileService() {
    private val requestCode = 1
    private val appPackage = "cn.garberio.remote.keyboard"

    // 检查键盘是否为默认选设入法
    private fun isDefaultInputMethodSelected(): Boolean {
        val currentInputMethod =
            Settings.Secure.getString(this.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD)
        // DEFAULT_INPUT_METHOD holds a "package/class" id, or null when unset, so contains()
        // matches any input method from this package.
        return currentInputMethod != null && currentInputMethod.contains(packageName)
    }

    private fun launchMainActivity() {
        val intent = Intent()
        intent.setClassName(AppUtils.getAppPackageName(), "cn.garberio.remote.keyboard.MainActivity")
        // NEW_TASK is required because a service has no activity task of its own to start into.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("appWidget",true)
        // Start a new activity
        startActivityAndCollapse(intent)
    }

    // Called when this tile is added to the Quick Settings tiles list
    override fun onTileAdded() {
        super.onTileAdded()
    }

    // Called when this tile is removed from the Quick Settings tiles list
    override fun onTileRemoved() {
        super.onTileRemoved()
    }

    // Called when the tile view begins listening
    override fun onStartListening() {
        super.onStartListening()
    }

    // Called when the tile view finishes listening
    override fun onStopListening() {
        super.onStopListening()
    }

    // Called when the user taps the tile
    override fun onClick() {
        super.onClick()
        // The tile acts only when this app is installed; otherwise a tap does nothing.
        if (AppUtils.isAppInstalled(packageName)){
            launchMainActivity()
            if (isDefaultInputMethodSelected()) {
                ToastExt.showToast(this, getString(R.string.tip_currently_air_keyboard))
            }else{
                // Not the default keyboard, so the system picker lets the user switch to it
                // directly.
                InputMethodUtils.showInputMethodPicker(this)
            }
        }
    }
}
