/*
 * Checks that MyAccessibilityService, on the ACTION_CHECK broadcast, clicks the clickable node
 * that holds the send label in the active window and nothing else. Node trees are built by hand
 * and set as the window root through the service shadow. onServiceConnected is called by
 * reflection because it is not public, and the service's reaction to the broadcast depends on it
 * having run.
 */
package cn.garberio.remote.keyboard.accessibility

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.accessibility.AccessibilityNodeInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyAccessibilityServiceTest {

    /**
     * Builds a node with optional text and clickable flag; children are attached through the
     * shadow, so the tree is only navigable under Robolectric.
     */
    private fun node(text: String? = null, clickable: Boolean = false, vararg children: AccessibilityNodeInfo) =
        AccessibilityNodeInfo.obtain().apply {
            this.text = text
            isClickable = clickable
            children.forEach { shadowOf(this).addChild(it) }
        }

    /**
     * Counts only ACTION_CLICK among the actions the shadow recorded on the node.
     */
    private fun clicks(node: AccessibilityNodeInfo) = shadowOf(node).performedActions.count { it == AccessibilityNodeInfo.ACTION_CLICK }

    @Test
    fun broadcastPressesTheSendButtonOfTheAppInFront() {
        val controller = Robolectric.buildService(MyAccessibilityService::class.java).create()
        val service = controller.get()
        ReflectionHelpers.callInstanceMethod<Any>(service, "onServiceConnected")

        val other = node("Cancel", clickable = true)
        val label = node("发送")
        // The button has no text itself; its label sits in a child node, so the label must be
        // matched and its clickable parent clicked.
        val sendButton = node(clickable = true, children = arrayOf(label))
        shadowOf(service).setRootInActiveWindow(node(children = arrayOf(other, sendButton)))

        RuntimeEnvironment.getApplication().sendBroadcast(Intent(MyAccessibilityService.ACTION_CHECK))
        // Broadcasts are delivered on the main looper; idling runs the receiver before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, clicks(sendButton))
        assertEquals(0, clicks(other))

        // no send button in front: nothing is pressed
        val plain = node("Cancel", clickable = true)
        shadowOf(service).setRootInActiveWindow(node(children = arrayOf(plain)))
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(MyAccessibilityService.ACTION_CHECK))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, clicks(plain))
        // The earlier button still has one click, so the second broadcast pressed nothing in
        // either tree.
        assertEquals(1, clicks(sendButton))
        controller.destroy()
    }
}
