/*
 * Reports two kinds of APM events: device-score fetch outcomes and static device-info collection
 * outcomes. Each method builds one event with Apm.begin(), fills its fields in a lambda, and calls
 * track() inside TrackerUtils.executeApm.
 */
package com.lorvodex.cyvefen.util

import com.lorvodex.smarttracking.core.Apm
import com.lorvodex.smarttracking.util.TrackerUtils

object ApmUtil {

    fun trackDeviceScoreFetch(success: Boolean, isApi: Boolean, duration: Long = 0L){
        TrackerUtils.executeApm {
            Apm.begin().withSnsCyvefenFetchScoreResult {
                it.isFromApiRequest = isApi
                // The outcome goes out as the string "success" or "fail", not as a boolean.
                it.requestResult = if(success)"success" else "fail"
                it.duration = duration
            }.track()
        }
    }

    fun trackerDeviceInfoGetRate(getCpu: Boolean, getGeneral: Boolean,getMemory: Boolean, getStorage: Boolean){
        // isComplete is true only when all four reads succeeded; for example, a failed storage
        // read alone makes it false.
        val result = getCpu and getGeneral and getMemory and getStorage
        TrackerUtils.executeApm {
            Apm.begin().withSnsCyvefenStaticInfoCollection {
                it.isGetCpuSuccess = getCpu
                it.isGetGeneralSuccess = getGeneral
                it.isGetMemorySuccess = getMemory
                it.isGetSdcardSuccess = getStorage
                it.samplingDenominator = 1
                it.isComplete = result
            }.track()
        }

    }
}
