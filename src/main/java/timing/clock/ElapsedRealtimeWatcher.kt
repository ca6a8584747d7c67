package timing.clock

import android.os.SystemClock

/**
 * Every invocation throws NullPointerException, so no elapsed time reaches callers.
 */
class ElapsedRealtimeWatcher(val owner: ClockSource) : () -> Long {
    override fun invoke(): Long {
        SystemClock.elapsedRealtime()
        // Reads the clock, then always fails.
        throw NullPointerException()
    }
}
