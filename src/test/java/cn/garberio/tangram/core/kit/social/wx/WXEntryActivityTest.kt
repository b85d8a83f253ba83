/*
 * Starts WXEntryActivity with an Intent shaped as the WeChat SDK expects, then sends it a second
 * one, and reads the handleIntent lines the SDK logs under its tag to show that each Intent
 * reached the API once.
 */
package cn.garberio.tangram.core.kit.social.wx

import android.content.Intent
import com.tencent.mm.opensdk.channel.a.b
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class WXEntryActivityTest {

    /** A result as WeChat sends it: token, sender and the checksum the SDK checks, then the command. */
    private fun fromWeChat(command: Int) = Intent().apply {
        putExtra("wx_token_key", "com.tencent.mm.openapi.token")
        putExtra("_mmessage_content", "")
        putExtra("_mmessage_sdkVersion", 0)
        putExtra("_mmessage_appPackage", "com.tencent.mm")
        putExtra("_mmessage_checksum", b.a("", 0, "com.tencent.mm"))
        putExtra("_wxapi_command_type", command)
    }

    /**
     * Only lines starting with handleIntent count, one per Intent handled.
     */
    private fun handled() = ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").map { it.msg }
        .filter { it.startsWith("handleIntent") }

    @Test
    fun theWeChatApiHandlesTheStartingIntentAndEachNewOne() {
        // Command 1 must already be handled once setup has run.
        val controller = Robolectric.buildActivity(WXEntryActivity::class.java, fromWeChat(1)).setup()
        assertEquals(listOf("handleIntent, cmd = 1"), handled())

        val newest = fromWeChat(2)
        controller.newIntent(newest)
        assertEquals(listOf("handleIntent, cmd = 1", "handleIntent, cmd = 2"), handled())
        // The activity must replace its intent with the new one and stay open instead of
        // finishing.
        assertEquals(newest, controller.get().intent)
        assertFalse(controller.get().isFinishing)
    }
}
