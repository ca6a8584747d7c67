/*
 * Runs each submitted task on one dedicated background looper thread, one at a time and in posting
 * order.
 */
package com.lorvodex.longlink.utils

import android.os.Handler
import android.os.HandlerThread
import java.util.concurrent.Executor

internal object CallbackUtil : Executor {

    private val thread = HandlerThread("longlink_callback").apply { start() }
    private val handler = Handler(thread.looper)

    override fun execute(runnable: Runnable) {
        handler.post { runnable.run() }
    }

}
