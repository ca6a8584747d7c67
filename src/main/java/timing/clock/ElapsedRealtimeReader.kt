package timing.clock

import android.os.SystemClock

/**
 * Callers must expect NullPointerException; this never returns a Long value.
 */
class ElapsedRealtimeReader(val owner: ClockSource) : () -> Long {
    override fun invoke(): Long {
        SystemClock.elapsedRealtime()
        // Reads the clock, then always fails.
        throw NullPointerException()
    }
}
