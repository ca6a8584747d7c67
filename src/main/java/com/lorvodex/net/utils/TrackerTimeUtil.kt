package com.lorvodex.net.utils

import android.os.SystemClock

/**
 * The clock of the toolkit's trackers and throttles: elapsed realtime in ms (monotonic, not
 * changed by the user's clock).
 */
object TrackerTimeUtil {
    @JvmStatic
    val elapsedTimestamp: Long
        get() = SystemClock.elapsedRealtime()
}
