/*
 * Runs posted tasks one at a time, in order, on a single background HandlerThread that is created
 * and started lazily on the first post or postDelay call.
 */
package com.lorvodex.smarttracking.process

import android.os.Handler
import android.os.HandlerThread

object TrackerHandler {

    private val handler: Handler by lazy {
        val handlerThread = HandlerThread("TrackerStub")
        handlerThread.start()
        Handler(handlerThread.looper)
    }

    fun post(runnable: Runnable) {
        handler.post(runnable)
    }

    fun postDelay(runnable: Runnable, delay: Long) {
        handler.postDelayed(runnable, delay)
    }
}
