/*
 * Lets an action through at most once per minInterval milliseconds of wall-clock time.
 */
package com.lorvodex.rocketboost.utils

class RateLimiter(private var minInterval: Long) {

    private var lastTriggerTime: Long = 0

    /**
     * Passes only when strictly more than minInterval has elapsed. With 1000 and a last pass at
     * 5000, a call at 6000 fails and one at 6001 passes. A backward clock jump resets the time to
     * 0, so the next call passes.
     */
    fun canProceed(): Boolean {
        val now = System.currentTimeMillis()
        val timeElapsed = now - lastTriggerTime
        if (timeElapsed > minInterval) {
            lastTriggerTime = now
            return true
        }
        if (timeElapsed < 0) {
            lastTriggerTime = 0
        }
        return false
    }
    
    fun setMinInterval(minInterval: Long) {
        this.minInterval = minInterval
    }
}
