package com.soltarex.somo.basework.common

import android.app.Activity

/**
 * 全局启动动画门闩。
 */
object AppLaunchState {
    /**
     * Volatile so a write on one thread is seen by readers on other threads.
     */
    @Volatile
    var launchAnimationFinished: Boolean = false

    /** Set by MainActivity.finishLaunch; pending widget/SMS entries wait for it. */
    @Volatile
    var launchFinished: Boolean = false

    /** A fully-drawn report is waiting for the launch to finish. */
    @Volatile
    var decorPostPending: Boolean = false

    /** Reports the launch as fully drawn once the activity is still alive. */
    fun finish(activity: Activity, asap: Boolean) {
        if (activity.isFinishing || activity.isDestroyed) return
        if (asap) runCatching { activity.reportFullyDrawn() }
    }
}
