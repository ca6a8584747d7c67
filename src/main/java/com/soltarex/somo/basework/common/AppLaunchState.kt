package com.soltarex.somo.basework.common

/**
 * 全局启动动画门闩。
 */
object AppLaunchState {
    /**
     * Volatile so a write on one thread is seen by readers on other threads.
     */
    @Volatile
    var launchAnimationFinished: Boolean = false
}
