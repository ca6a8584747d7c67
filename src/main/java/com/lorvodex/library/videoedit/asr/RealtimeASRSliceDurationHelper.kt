/*
 * Chooses the length in ms of each audio slice. A positive slice_duration in RealtimeASRConfig
 * always wins. Otherwise slice 0 uses firstSliceDurationMs and later slices use
 * normalSliceDurationMs. Every result is raised to at least 40.
 */
package com.lorvodex.library.videoedit.asr

internal class RealtimeASRSliceDurationHelper {

    private val minSliceDurationAllowed = 40

    var sliceDurationConfig: RealtimeASRSliceDurationConfig = RealtimeASRSliceDurationConfig()

    fun getNextSliceDuration(config: RealtimeASRConfig, sliceIndex: Int): Int {
        val nextDuration = when {
            config.slice_duration > 0 -> config.slice_duration
            sliceIndex == 0 -> {
                sliceDurationConfig.firstSliceDurationMs
            }

            else -> {
                sliceDurationConfig.normalSliceDurationMs
            }
        }

        return fixDurationIfNeeded(nextDuration)
    }

    /**
     * Doubling happens after the floor is applied. Example: a configured 30 becomes 40 and then
     * 80.
     */
    fun getNextSliceDuration(config: RealtimeASRConfig, sliceIndex: Int, enableDoubled: Boolean): Int {
        val ret = getNextSliceDuration(config, sliceIndex)
        return if (enableDoubled) ret * 2 else ret
    }

    private fun fixDurationIfNeeded(duration: Int): Int {
        if (duration < minSliceDurationAllowed) {
            return minSliceDurationAllowed
        } else {
            return duration
        }
    }
}
