/*
 * Answers whether this app's keyboard and its accessibility service are turned on, and opens the
 * system screens where the user can change that. Every check reads live system state, through
 * InputMethodManager, AccessibilityManager or Settings.Secure, so nothing is kept between calls.
 * The fragment variants need an attached fragment, since requireContext throws otherwise.
 */
package cn.garberio.remote.keyboard.extensions

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.text.TextUtils
import android.view.accessibility.AccessibilityManager
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import cn.garberio.remote.keyboard.accessibility.MyAccessibilityService

object InputMethodUtils {

/**
 * 检查当前输入法是否已启用
 */
fun isInputMethodEnabled(fragment: Fragment): Boolean {
    val imeManager =
        fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    val inputMethodList = imeManager.enabledInputMethodList
    // Matches by package name only, so any input method from this app's package counts as enabled;
    // an empty list gives false.
    for (ime in inputMethodList) {
        if (fragment.requireContext().packageName == ime.packageName) {
            return true
        }
    }
    return false
}

/**
 * 在 Fragment 中显示输入法选择器
 */
fun showInputMethodPickerForFragment(fragment: Fragment) {
    val imeManager =
        fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imeManager.showInputMethodPicker()
}

/**
 * 打开输入法设置界面
 */
fun openInputMethodSettings(fragment: Fragment) {
    val intent = Intent(Settings.ACTION_INPUT_METHOD_SETTINGS)
    fragment.startActivity(intent)
}

/**
 * 检查键盘是否为默认选设入法
 */
fun isDefaultInputMethod(fragment: Fragment): Boolean {
    val currentInputMethod = Settings.Secure.getString(
        fragment.requireContext().contentResolver,
        Settings.Secure.DEFAULT_INPUT_METHOD
    )
    // The setting holds the selected keyboard's id; a substring test on this package name decides,
    // and an unset value gives false.
    return currentInputMethod != null && currentInputMethod.contains(fragment.requireContext().packageName)
}

/**
 * 显示系统输入法选择器
 */
fun showInputMethodPicker(context: Context) {
    val imeManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imeManager.showInputMethodPicker()
}

/**
 * 检查无障碍服务是否已启用
 */
fun isAccessibilityServiceEnabled(context: Context): Boolean {
    val accessibilityManager =
        context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
    val enabled = accessibilityManager.isEnabled
    val listed = isServiceListed(
        context,
        "${context.packageName}/${MyAccessibilityService::class.java.canonicalName}"
    )
    // Both must hold: the global accessibility switch and this app's service entry, written as
    // package/canonical class name.
    return enabled && listed
}

/**
 * 检查指定的无障碍服务是否在系统设置中启用
 */
fun isServiceListed(context: Context, service: String): Boolean {
    val splitter = TextUtils.SimpleStringSplitter(':').apply {
        setString(
            Settings.Secure.getString(
                context.applicationContext.contentResolver,
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
            ) ?: return false
        )
    }
    while (splitter.hasNext()) {
        // Entries in the setting are colon-separated, and the comparison ignores case.
        if (splitter.next().equals(service, ignoreCase = true)) {
            return true
        }
    }
    return false
}
}
