/*
 * Tests DialogHelper on top of the DialogX library. Before each test, DialogX is set up on the
 * application and an activity is started for dialogs to attach to. Each test then finds the shown
 * dialog in DialogX's list of running dialogs.
 */
package dialog

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.robolectric.RuntimeEnvironment
import com.kongzue.dialogx.DialogX
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.BaseDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DialogHelperTest {

    @Before
    fun setUp() {
        // This runs before each test, because the dialogs below are shown through DialogX.
        DialogX.init(RuntimeEnvironment.getApplication())
        Robolectric.buildActivity(FragmentActivity::class.java).setup()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun running(): List<BaseDialog> = BaseDialog.getRunningDialogList()

    @Test
    fun messageDialogShowsAndCallsBackWithTheButtonPressed() {
        val clicks = mutableListOf<Boolean>()
        // The callback gets the ok flag for the pressed button and returns true.
        DialogHelper.showMessage("确定删除吗？") { ok, _ -> clicks += ok; true }
        idle()
        val dialog = running().filterIsInstance<MessageDialog>().single()
        assertEquals("提示", dialog.title)
        assertEquals("确定删除吗？", dialog.message)

        // Positive is pressed first, then negative, so the flags arrive as true and then false.
        dialog.dialogImpl.btnSelectPositive.performClick()
        dialog.dialogImpl.btnSelectNegative.performClick()
        idle()
        assertEquals(listOf(true, false), clicks)
        // The callback returned true: the dialog stays open.
        assertTrue(dialog.isShow)
    }

    @Test
    fun waitDialogShowsItsMessageAndDismisses() {
        DialogHelper.showWait("加载中...")
        idle()
        // WaitDialog.getMessage is a static read of the wait dialog's current message.
        assertEquals("加载中...", WaitDialog.getMessage())
        assertTrue(running().any { it is WaitDialog })

        DialogHelper.dismissWait()
        // Moving the looper's clock ahead 2 seconds lets any delayed dismissal work finish before
        // the list is checked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertFalse(running().any { it is WaitDialog })
    }
}
