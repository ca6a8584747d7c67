/*
 * Sends work to the main thread, to idle time, to the shared LightExecutor pool, or to its serial
 * queue keyed "PlayO", with each worker task tagged "player".
 */
package com.lorvodex.redplayer.utils

import android.os.Handler
import android.os.Looper
import com.lorvodex.utils.async.LightExecutor
import com.lorvodex.utils.async.run.task.XYRunnable

object ThreadUtils {
    private var UI_HANDLER = Handler(Looper.getMainLooper())

    fun isUiThread() =
        android.os.Looper.getMainLooper() == android.os.Looper.myLooper()

    fun postIdle(r: Runnable) {
        LightExecutor.postIdle(r)
    }

    fun postOnUI(r: Runnable) {
        // On the main thread the runnable runs synchronously before postOnUI returns; from any
        // other thread it is queued on the main handler.
        if (isUiThread()) {
            r.run()
        } else {
            UI_HANDLER.post(r)
        }
    }

    fun postOnWork(r: () -> Unit) {
        LightExecutor.execute(object : XYRunnable("player") {
            override fun execute() {
                r()
            }
        })
    }

    fun postPlayerSerial(r: () -> Unit) {
        LightExecutor.executeSerial("PlayO", object : XYRunnable("player") {
            override fun execute() {
                r()
            }
        })
    }
}
