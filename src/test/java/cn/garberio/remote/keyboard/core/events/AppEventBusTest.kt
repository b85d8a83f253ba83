/*
 * Checks that AppEventBus delivers a posted event to observers already registered on a resumed
 * owner, and does not replay it to an observer added afterwards.
 */
package cn.garberio.remote.keyboard.core.events

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import bus.AppEventBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppEventBusTest {
    /**
     * A hand-made owner whose state the test sets directly, since LiveData delivers only to owners
     * at least STARTED.
     */
    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun eventsReachOnlyTheObserversThatWereThereWhenPosted() {
        owner.registry.currentState = Lifecycle.State.RESUMED
        val seen = mutableListOf<Int>()
        AppEventBus.liveData(BackEvent::class.java).observe(owner) { seen += it.id }
        AppEventBus.with(BackEvent::class.java).post(BackEvent(7))
        var late = 0
        AppEventBus.liveData(BackEvent::class.java).observe(owner) { late++ }
        AppEventBus.with(BackEvent::class.java).post(BackEvent(8))
        assertEquals(listOf(7, 8), seen)
        // The late observer ran once, for event 8 only, proving event 7 was not replayed when it
        // registered.
        assertEquals(1, late)
        // Moving to DESTROYED makes LiveData remove both observers.
        owner.registry.currentState = Lifecycle.State.DESTROYED
    }
}
