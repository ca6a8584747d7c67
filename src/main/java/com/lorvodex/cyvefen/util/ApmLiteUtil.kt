package com.lorvodex.cyvefen.util

import com.lorvodex.android.apm_core.TrackerApm
import com.lorvodex.android.apm_core.TrackerEventDetail

/**
 * The device-score APM events of ApmUtil, reported through the lite APM path (TrackerApm) with
 * the same fields, since ApmUtil's ApmBuilder needs the APM protobuf schema.
 */
object ApmLiteUtil {

    fun trackDeviceScoreFetch(success: Boolean, isApi: Boolean, duration: Long = 0L) {
        TrackerApm.getInstance().track(
            TrackerEventDetail.Builder()
                .withEventName("sns_cyvefen_fetch_score_result")
                .withDataBoolean("is_from_api_request", isApi)
                .withDataString("request_result", if (success) "success" else "fail")
                .withDataLong("duration", duration)
        )
    }

    fun trackerDeviceInfoGetRate(getCpu: Boolean, getGeneral: Boolean, getMemory: Boolean, getStorage: Boolean) {
        // The collection counts as complete only when all four parts succeeded.
        val result = getCpu and getGeneral and getMemory and getStorage
        TrackerApm.getInstance().track(
            TrackerEventDetail.Builder()
                .withEventName("sns_cyvefen_static_info_collection")
                .withDataBoolean("is_get_cpu_success", getCpu)
                .withDataBoolean("is_get_general_success", getGeneral)
                .withDataBoolean("is_get_memory_success", getMemory)
                .withDataBoolean("is_get_sdcard_success", getStorage)
                .withDataInt("sampling_denominator", 1)
                .withDataBoolean("is_complete", result)
        )
    }
}
