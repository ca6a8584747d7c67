package app.whitenoise3

import android.os.SystemClock

/** The clock of the volume fades: milliseconds since boot, not counting deep sleep. */
object UptimeMillisClock : () -> Long {
    override fun invoke(): Long = SystemClock.uptimeMillis()
}
