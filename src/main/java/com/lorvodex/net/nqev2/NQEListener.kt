/*
 * Base class for NQE listeners: every lifecycle and level hook is a no-op, and
 * onQuickResponseNQEScoreChange keeps the run of scores since the last drop. A priority queue
 * holds that run, with its smallest value at the head. Once the run reaches declineThreshold
 * entries, onQuickResponseNQEScoreDecline is called.
 */
package com.lorvodex.net.nqev2

import com.lorvodex.net.nqev2.core.Score
import com.lorvodex.net.nqev2.enumeration.NQELevel
import java.util.concurrent.PriorityBlockingQueue

abstract class NQEListener {

    constructor()
    constructor(notifyConfig: NotifyConfig) {
        this.notifyConfig = notifyConfig
    }

    /**
     * With the no-argument constructor the thresholds are Int.MAX_VALUE, so in practice the
     * decline hook is never reached.
     */
    internal var notifyConfig: NotifyConfig = NotifyConfig(Int.MAX_VALUE, Int.MAX_VALUE, Int.MAX_VALUE)

    private val scoreQueue = PriorityBlockingQueue<Double>()

    open fun onQuickResponseAllAroundLevelChange(old: NQELevel?, level: NQELevel?) {}

    open fun onNQEInit() {}

    open fun onNQEExit() {}

    open fun onQuickResponseNQEScoreDecline() {

    }

    open fun onQuickResponseNQEScoreShaking() {
    }

    fun onQuickResponseNQEScoreChange(score: Score) {
        // The first score starts the run.
        val peek = scoreQueue.peek() ?: let {
            scoreQueue.add(score.score)
            return
        }
        // Example: run {60, 70}, new score 50 → cleared to {50}; then 65 → {50, 65}.
        if (peek > score.score) {
            scoreQueue.clear()
            scoreQueue.add(score.score)
            return
        }

        scoreQueue.add(score.score)

        // The queue is not cleared after notifying, so every further score that keeps the run
        // going calls the hook again.
        if (scoreQueue.size >= notifyConfig.declineThreshold) {
            onQuickResponseNQEScoreDecline()
        }
    }

    data class NotifyConfig(
        val declineThreshold: Int,
        val shakingThreshold: Int,
        val minScoreCount: Int
    )
}
