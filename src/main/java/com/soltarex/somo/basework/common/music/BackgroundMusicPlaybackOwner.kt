package com.soltarex.somo.basework.common.music

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock

/**
 * Runs the background-music player on one dedicated thread: every player call and timer of
 * [BackgroundMusicPlaybackEngine] is posted to this thread's looper.
 */
class BackgroundMusicPlaybackOwner(
    private val thread: HandlerThread = createThread(),
) : BackgroundMusicPlaybackEngine.Owner {

    private val handler = Handler(thread.looper)

    override fun isOwnerThread(): Boolean = Looper.myLooper() == thread.looper

    override fun nowMillis(): Long = SystemClock.uptimeMillis()

    override fun post(task: Runnable) {
        handler.post(task)
    }

    override fun postDelayed(task: Runnable, delayMillis: Long) {
        handler.postDelayed(task, delayMillis)
    }

    override fun remove(task: Runnable) {
        handler.removeCallbacks(task)
    }

    companion object {
        /** A started handler thread for the player. */
        @JvmStatic
        fun createThread(): HandlerThread = HandlerThread("SomoBgMusicPlayer").apply { start() }
    }
}
