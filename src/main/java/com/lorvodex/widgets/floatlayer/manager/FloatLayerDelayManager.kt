/*
 * Schedules and cancels Runnables on one main-looper Handler. delay turns seconds into
 * milliseconds (3 → 3000), and cancel needs the same Runnable instance.
 */
package com.lorvodex.widgets.floatlayer.manager

import android.os.Handler
import android.os.Looper

import java.util.concurrent.TimeUnit

object FloatLayerDelayManager {

    private val handler = Handler(Looper.getMainLooper())


    @JvmStatic
    fun delay(r: Runnable, second: Int): Boolean {
        return handler.postDelayed(r, TimeUnit.SECONDS.toMillis(second.toLong()))
    }

    @JvmStatic
    fun cancel(r: Runnable) {
        handler.removeCallbacks(r)
    }

}
