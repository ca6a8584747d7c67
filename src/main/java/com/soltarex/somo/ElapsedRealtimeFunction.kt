/*
 * Exposes SystemClock.elapsedRealtime, milliseconds since boot including deep sleep, as a function
 * value.
 */
package com.soltarex.somo

import android.os.SystemClock

object ElapsedRealtimeFunction : () -> Long {
    override fun invoke(): Long = SystemClock.elapsedRealtime()
}
