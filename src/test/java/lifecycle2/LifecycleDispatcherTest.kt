/*
 * Checks that LifecycleDispatcher passes each notify call to the matching callback of a registered
 * listener, in the order the calls are made.
 */
package lifecycle2

import org.junit.Assert.assertEquals
import org.junit.Test

class LifecycleDispatcherTest {

    @Test
    fun eachNotifyReachesItsOwnCallback() {
        val calls = mutableListOf<String>()
        val listener = object : LifecycleListener {
            override fun onPaused() { calls += "paused" }
            override fun onStopped() { calls += "stopped" }
            override fun onCreated() { calls += "created" }
            override fun onResumed() { calls += "resumed" }
        }
        // The listener is added straight into the dispatcher's listeners list and is never removed
        // here.
        @Suppress("UNCHECKED_CAST")
        (LifecycleDispatcher.listeners as MutableList<LifecycleListener>).add(listener)

        LifecycleDispatcher.INSTANCE.notifyCreated()
        LifecycleDispatcher.INSTANCE.notifyPaused()
        LifecycleDispatcher.INSTANCE.notifyStopped()

        // notifyResumed is never called, so "resumed" must not appear.
        assertEquals(listOf("created", "paused", "stopped"), calls)
    }
}
