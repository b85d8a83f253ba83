/*
 * Checks NightModeUtils: setNightMode maps mode 1 to light, 2 to dark and 0 to follow-system in
 * AppCompatDelegate and stores the number in AppCache.mode. applyNightModeFromCache reapplies the
 * stored mode. isNightMode answers from the mode, consulting the UiModeManager setting only in
 * mode 0.
 */
package cn.garberio.remote.keyboard.extensions

import android.app.UiModeManager
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import org.robolectric.RuntimeEnvironment
import cn.garberio.remote.keyboard.core.AppCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NightModeUtilsTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun modesMapToNightModesAndAreKeptForTheNextStart() {
        for ((mode, expected) in listOf(
            1 to AppCompatDelegate.MODE_NIGHT_NO,
            2 to AppCompatDelegate.MODE_NIGHT_YES,
            0 to AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM,
        )) {
            NightModeUtils.setNightMode(mode)
            assertEquals(expected, AppCompatDelegate.getDefaultNightMode())
            assertEquals(mode, AppCache.mode)
        }
        NightModeUtils.setNightMode(2)
        // The delegate is changed without NightModeUtils, so only the cache still holds 2;
        // applying from it must restore dark.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        NightModeUtils.applyNightModeFromCache()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun lightAndDarkOverrideTheSystemWhichCountsOnlyInFollowMode() {
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        // The system is set to dark so that mode 1 can be seen to override it.
        uiModeManager.nightMode = UiModeManager.MODE_NIGHT_YES
        AppCache.mode = 1
        assertFalse(NightModeUtils.isNightMode(context))
        AppCache.mode = 0
        assertTrue(NightModeUtils.isNightMode(context))
        // In follow mode the answer tracks the system setting, here now light.
        uiModeManager.nightMode = UiModeManager.MODE_NIGHT_NO
        assertFalse(NightModeUtils.isNightMode(context))
        AppCache.mode = 2
        assertTrue(NightModeUtils.isNightMode(context))
    }
}
