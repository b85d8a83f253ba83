package cn.garberio.remote.keyboard.extensions

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.text.TextUtils
import android.view.accessibility.AccessibilityManager
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import cn.garberio.remote.keyboard.accessibility.MyAccessibilityService

/**
 * 检查当前输入法是否已启用
 */
fun Fragment.isInputMethodEnabled(): Boolean {
    val imeManager =
        requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    val inputMethodList = imeManager.enabledInputMethodList
    // Matched by package only, so any input method service from this app counts as enabled.
    for (ime in inputMethodList) {
        if (requireContext().packageName == ime.packageName) {
            return true
        }
    }
    return false
}

/**
 * 在 Fragment 中显示输入法选择器
 */
fun Fragment.showInputMethodPickerForFragment() {
    val imeManager =
        requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imeManager.showInputMethodPicker()
}

/**
 * 打开输入法设置界面
 */
fun Fragment.openInputMethodSettings() {
    val intent = Intent(Settings.ACTION_INPUT_METHOD_SETTINGS)
    startActivity(intent)
}

/**
 * 检查键盘是否为默认选设入法
 */
fun Fragment.isDefaultInputMethod(): Boolean {
    val currentInputMethod = Settings.Secure.getString(
        requireContext().contentResolver,
        Settings.Secure.DEFAULT_INPUT_METHOD
    )
    return currentInputMethod != null && currentInputMethod.contains(requireContext().packageName)
}

/**
 * 显示系统输入法选择器
 */
fun Context.showInputMethodPicker3() {
    val imeManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imeManager.showInputMethodPicker()
}

/**
 * 检查无障碍服务是否已启用
 */
fun Context.isAccessibilityServiceEnabled(): Boolean {
    val accessibilityManager =
        getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
    val enabled = accessibilityManager.isEnabled
    val listed = isServiceListed(
        "$packageName/${MyAccessibilityService::class.java.canonicalName}"
    )
    // Both conditions must hold: accessibility is globally on and this service is in the enabled
    // list.
    return enabled && listed
}

/**
 * 检查指定的无障碍服务是否在系统设置中启用
 */
fun Context.isServiceListed(service: String): Boolean {
    // The setting is a colon-separated list. It is null when no service was ever enabled, and then
    // the result is false.
    val splitter = TextUtils.SimpleStringSplitter(':').apply {
        setString(
            Settings.Secure.getString(
                applicationContext.contentResolver,
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
            ) ?: return false
        )
    }
    while (splitter.hasNext()) {
        // Compared ignoring case, so differently cased entries still match.
        if (splitter.next().equals(service, ignoreCase = true)) {
            return true
        }
    }
    return false
}
