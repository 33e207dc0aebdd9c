/*
 * Checks that SingleLiveEvent delivers a value to the observer present when it is set, but not to
 * an observer added afterwards.
 */
package com.pelratra.v2.ui.entrance

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SingleLiveEventTest {

    private class Owner : LifecycleOwner {
        /**
         * The owner is resumed at once, so observers count as active and receive values without
         * any lifecycle steps.
         */
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun aValueIsDeliveredOnceAndNotReplayedToLaterObservers() {
        val event = SingleLiveEvent<String>()
        val first = mutableListOf<String>()
        val later = mutableListOf<String>()
        val owner = Owner()

        event.observe(owner) { first.add(it) }
        event.value = "login"
        // A plain LiveData would replay its current value to this new observer.
        event.observe(owner) { later.add(it) }

        assertEquals(listOf("login"), first)
        assertEquals(emptyList<String>(), later)
    }
}
