/*
 * Checks two NavigationUtils helpers. buildNavOptions picks sideways or vertical slide animations
 * and sets popUpTo only when given a destination. clearExpiredImageCache deletes the app's DCIM
 * folder of copied images once the period for AppCache.clearMode has passed since
 * AppCache.imageTime. imagesKept writes a fresh image, sets mode and stamp, runs the cleanup and
 * reports whether the folder survived.
 */
package cn.garberio.remote.keyboard.extensions

import android.os.Environment
import cn.garberio.remote.keyboard.R
import cn.garberio.remote.keyboard.core.AppCache
import cn.garberio.remote.keyboard.core.AppConstant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class NavigationUtilsTest {
    /**
     * One hour in milliseconds: 60 × 60 × 1000 = 3,600,000.
     */
    private val hour = 60 * 60 * 1000L

    @Test
    fun navOptionsSlideSidewaysOrVerticallyAndPopUpOnlyWhenAsked() {
        // A popUpTo id with inclusive true and the last flag false: popUpTo is set and the slides
        // are sideways.
        val side = NavigationUtils.buildNavOptions(R.id.guideFragment, true, false)
        assertEquals(listOf(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right),
            listOf(side.enterAnim, side.exitAnim, side.popEnterAnim, side.popExitAnim))
        assertEquals(R.id.guideFragment, side.popUpToId)
        assertTrue(side.isPopUpToInclusive())

        val bottom = NavigationUtils.buildNavOptions(null, null, true)
        assertEquals(listOf(R.anim.slide_in_bottom, R.anim.slide_out_top, R.anim.slide_in_top, R.anim.slide_out_bottom),
            listOf(bottom.enterAnim, bottom.exitAnim, bottom.popEnterAnim, bottom.popExitAnim))
        // -1 is the NavOptions value for no popUpTo destination.
        assertEquals(-1, bottom.popUpToId)
    }

    /**
     * Recreates the folder with one small file on each call, so every check starts with images
     * present.
     */
    private fun imageDir() = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), AppConstant.SAFE_DIR_NAME)
        .apply { mkdirs(); File(this, "copied.png").writeBytes(byteArrayOf(1)) }

    /** Runs the cleanup with the given mode and stamp age; tells whether the images survived. */
    private fun imagesKept(clearMode: Int, stampAge: Long?): Boolean {
        val dir = imageDir()
        AppCache.clearMode = clearMode
        // A null age stores 0, the unstamped state; otherwise the stamp lies that many
        // milliseconds before now.
        AppCache.imageTime = if (stampAge == null) 0L else System.currentTimeMillis() - stampAge
        NavigationUtils.clearExpiredImageCache()
        return dir.exists()
    }

    @Test
    fun copiedImagesAreDeletedOnceTheirModesPeriodHasPassed() {
        // Mode 0 keeps images even after 30 days; the other cases bracket each period: mode 1
        // deletes between half an hour and two hours, mode 2 between 23 and 25 hours, mode 3
        // between 6 and 8 days.
        assertTrue(imagesKept(0, 30 * 24 * hour))
        assertTrue(imagesKept(1, hour / 2))
        assertFalse(imagesKept(1, 2 * hour))
        assertTrue(imagesKept(2, 23 * hour))
        assertFalse(imagesKept(2, 25 * hour))
        assertTrue(imagesKept(3, 6 * 24 * hour))
        assertFalse(imagesKept(3, 8 * 24 * hour))
    }

    @Test
    fun theFirstCleanupOnlyStampsAndADeletionStartsANewPeriod() {
        // With stamp 0 the cleanup deletes nothing and only stamps the current time, shown by a
        // stamp under an hour old.
        assertTrue(imagesKept(1, null))
        assertTrue(System.currentTimeMillis() - AppCache.imageTime < hour)
        assertFalse(imagesKept(1, 2 * hour))
        // Images copied after the deletion stay until the next period has passed.
        imageDir()
        // The images survive, so the deletion above reset the stamp to now; had it kept the old
        // stamp, two hours past, this call would delete the new images.
        NavigationUtils.clearExpiredImageCache()
        assertTrue(imageDir().exists() && File(imageDir(), "copied.png").exists())
    }
}
