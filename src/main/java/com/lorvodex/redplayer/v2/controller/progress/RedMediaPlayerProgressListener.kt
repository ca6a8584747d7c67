/*
 * Drives repeated video position updates for one RedPlayer on a background HandlerThread that all
 * instances share. reqUpdateProgress posts a runnable that calls postVideoPositionUpdate and then
 * posts itself again after reqInterval ms while reqLooping stays true. abandonUpdateProgress
 * clears the flag and removes the pending post. Each instance has its own Handler on the shared
 * looper.
 */
package com.lorvodex.redplayer.v2.controller.progress

import android.os.Handler
import android.os.HandlerThread

import com.lorvodex.redplayer.utils.RedPlayerLog
import com.lorvodex.redplayer.v2.controller.RedPlayer
import com.lorvodex.utils.async.LightExecutor

class RedMediaPlayerProgressListener(val redPlayer: RedPlayer) {

    companion object {
        private val progressUpdateThread = LightExecutor.createHandlerThread("VideoProgress", 10)

        init {
            progressUpdateThread.start()
        }
    }

    private var reqLooping = false
    /**
     * 默认使用200ms频率间隔执行定时任务
     * 由外部调用reqUpdateProgress开启定时任务，调用abandonUpdateProgress停止
     */
    private val updateProgressRunnable = object : Runnable {
        override fun run() {
            // 刷新一次进度信息
            redPlayer.postVideoPositionUpdate()
            // 继续循环调用
            loopReqUpdateProgress()
        }
    }
    private val updateProgressHandler = Handler(progressUpdateThread.looper)
    private var reqInterval: Long = 200


    /**
     * Posts again only while reqLooping is true, so clearing the flag ends the chain even if a run
     * is already under way.
     */
    private fun loopReqUpdateProgress() {
        if (reqLooping) updateProgressHandler.postDelayed(updateProgressRunnable, reqInterval)
    }

    internal fun abandonUpdateProgress() {
        RedPlayerLog.v("RenlaDex_progress", "[RedMediaPlayerProgressListener].abandonUpdateProgress reqLooping:$reqLooping")
        if (!reqLooping) return
        reqLooping = false
        updateProgressHandler.removeCallbacks(updateProgressRunnable)
    }

    internal fun reqUpdateProgress(interval: Long = -1) {
        // Returns early if the loop is already running and the interval is unchanged or omitted.
        // Otherwise it restarts the loop: if it is running at 200 and the call passes 500, the
        // pending post is removed, the interval becomes 500 and a run is posted at once. Removing
        // the pending post first keeps a single chain.
        if (reqLooping && (reqInterval == interval || interval < 0)) return
        updateProgressHandler.removeCallbacks(updateProgressRunnable)
        // An interval of 0 or -1 keeps the previous reqInterval.
        if (interval > 0) {
            reqInterval = interval
        }
        reqLooping = true
        updateProgressHandler.post(updateProgressRunnable)
    }

    //设置定时器回调间隔
    internal fun setInterval(interval: Long) {
        // Takes effect at the next post. Values that are not positive are ignored.
        if (interval > 0) {
            reqInterval = interval
        }
    }
}
