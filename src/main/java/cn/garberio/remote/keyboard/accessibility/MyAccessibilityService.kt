package cn.garberio.remote.keyboard.accessibility

import android.accessibilityservice.AccessibilityService
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.LogUtils

/**
 * 回车发送：收到键盘发出的广播后，点击前台应用里的“发送”按钮
 */
class MyAccessibilityService : AccessibilityService() {

    private var registered = false

    private val checkReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            LogUtils.i("press send", clickSendButton())
        }
    }

    override fun onServiceConnected() {
        super.onServiceConnected()
        ContextCompat.registerReceiver(this, checkReceiver, IntentFilter(ACTION_CHECK), ContextCompat.RECEIVER_NOT_EXPORTED)
        registered = true
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
    }

    override fun onInterrupt() {
    }

    override fun onDestroy() {
        if (registered) {
            unregisterReceiver(checkReceiver)
            registered = false
        }
        super.onDestroy()
    }

    /**
     * 找到当前窗口里标着“发送”的控件，点击它或它可点击的父控件
     */
    fun clickSendButton(): Boolean {
        val root = rootInActiveWindow ?: return false
        var target = findSendNode(root)
        while (target != null && !target.isClickable) {
            target = target.parent
        }
        return target?.performAction(AccessibilityNodeInfo.ACTION_CLICK) ?: false
    }

    private fun findSendNode(node: AccessibilityNodeInfo): AccessibilityNodeInfo? {
        val label = (node.text ?: node.contentDescription)?.toString()?.trim()
        if (label != null && SEND_LABELS.any { it.equals(label, ignoreCase = true) }) {
            return node
        }
        for (i in 0 until node.childCount) {
            val found = node.getChild(i)?.let { findSendNode(it) }
            if (found != null) {
                return found
            }
        }
        return null
    }

    companion object {
        const val ACTION_CHECK = "cn.garberio.MY_ACCESSIBILITY_CHECK"
        private val SEND_LABELS = listOf("发送", "Send")
    }
}
