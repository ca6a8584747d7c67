/*
 * Records Lottie decode timing per key and reports it as one APM event. Entries live in a shared
 * map, so calls for a key should run in this order: onStartDecode creates or reuses the entry and
 * stamps the start time, onDecodeEnded stamps the end time, and setLoadLottieResult reports the
 * event and then drops the entry.
 */
package com.lorvodex.anim.lottie

import android.os.SystemClock
import com.lorvodex.smarttracking.core.Apm
import com.lorvodex.smarttracking.util.TrackerUtils

/**
 * description: LOTTIE APM
 **/

object LottieTracker {
    data class ApmInfo(
        var animationType: String = "",
        var decodeStartTme: Long = 0L,
        var decodeEndTime: Long = 0L,
        var bizType: String = "",
        var resourceUrl: String = ""
    )

    /**
     * Keyed by the caller's key. An entry stays here until setLoadLottieResult removes it.
     */
    val map = hashMapOf<String, ApmInfo>()

    /**
     * Does nothing for an empty key or a key with no started entry, so an end time is only ever
     * recorded after onStartDecode.
     */
    fun onDecodeEnded(key: String) {
        if (key.isEmpty()) {
            return
        }
        val apmInfo = map[key] ?: return
        apmInfo.decodeEndTime = SystemClock.elapsedRealtime()
    }

    fun onStartDecode(key: String, resourceUrl: String, animType: String, bizType: String) {
        if (key.isEmpty()) {
            return
        }

        // A repeated start for the same key reuses the existing entry and overwrites its start
        // time and fields.
        val apmInfo = if (map.containsKey(key)) {
            map[key]
        } else {
            ApmInfo()
        } ?: return
        apmInfo.apply {
            decodeStartTme = SystemClock.elapsedRealtime()
            this.resourceUrl = resourceUrl
            this.bizType = bizType
            this.animationType = animType
        }
        map[key] = apmInfo
    }

    fun setLoadLottieResult(key: String, isSuccess: Boolean) {
        if (key.isEmpty()) {
            return
        }
        val info = map[key]
        // Skips reporting unless a decode was started for this key.
        if (info == null || info.decodeStartTme <= 0) return
        TrackerUtils.executeApm {
            Apm.begin()
                .withMeasurementName("sns_social_animation_view_info")
                .withSnsSocialAnimationViewInfo {
                    sessionId = 1223
                    duration = 1F
                    biz_type = info.bizType
                    res_url = info.resourceUrl
                    // Elapsed decode time, for example start 1000 and end 1250 give 250 ms.
                    cost_time = info.decodeEndTime - info.decodeStartTme
                    is_success = isSuccess
                    animation_output_type = info.animationType
                }.track()
        }
        // After removal, further calls for this key do nothing until onStartDecode runs again.
        map.remove(key)
    }
}
