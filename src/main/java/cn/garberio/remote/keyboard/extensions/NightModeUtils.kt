/*
 * Maps the stored AppCache.mode value (1 light, 2 night, anything else follow system) onto
 * AppCompat's default night mode, and answers whether night styling applies. setNightMode both
 * applies and stores the value, while applyNightModeFromCache only reapplies what is already
 * stored.
 */
package cn.garberio.remote.keyboard.extensions

import android.app.UiModeManager
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import cn.garberio.remote.keyboard.core.AppCache

object NightModeUtils {

/**
 * Context 扩展属性：系统级夜间模式管理器
 */
fun uiModeManager(context: Context): UiModeManager =
    context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager

/**
 * Fragment 扩展属性：系统级夜间模式管理器
 */
fun uiModeManager(fragment: Fragment): UiModeManager =
    (fragment.requireContext().getSystemService(Context.UI_MODE_SERVICE)) as UiModeManager

/**
 * 根据缓存设置夜间模式
 */
fun applyNightModeFromCache() {
    when (AppCache.mode) {
        1 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        2 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        else -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }
}

/**
 * 判断当前是否为夜间模式
 * @return true 表示夜间模式
 */
fun isNightMode(context: Context): Boolean {
    val mode = AppCache.mode
    // Mode 1 always gives false and mode 2 always gives true. Otherwise the system UiModeManager
    // must report exactly MODE_NIGHT_YES, so a reported MODE_NIGHT_AUTO gives false.
    return (mode != 1) &&
            (mode == 2 || uiModeManager(context).nightMode == UiModeManager.MODE_NIGHT_YES)
}

/**
 * Fragment 中判断当前是否为夜间模式
 */
fun isNightModeForFragment(fragment: Fragment): Boolean {
    val mode = AppCache.mode
    return (mode != 1) &&
            (mode == 2 || uiModeManager(fragment).nightMode == UiModeManager.MODE_NIGHT_YES)
}

/**
 * 设置夜间模式并保存缓存
 * @param mode 0=跟随系统 1=普通模式 2=夜间模式
 */
fun setNightMode(mode: Int) {
    when (mode) {
        1 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        2 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        else -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }
    // The value is stored after it is applied, so isNightMode reads the new value on its next
    // call.
    AppCache.mode = mode
}
}
