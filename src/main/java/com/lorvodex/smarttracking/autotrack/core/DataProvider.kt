/*
 * Holds one view-action binding: its pointId, the PointIdInfo lookup key, a duration, the last
 * execute time, and the lambdas that supply report data.
 */
package com.lorvodex.smarttracking.autotrack.core

class DataProvider {
    var pointId: Int? = null
    var durationMs: Long = 0
    var lastExecuteTime: Long = 0

    var pointIdInfo: PointIdInfo? = null

    var trackerDataProvider: ((data: Any?) -> Any?)? = null
    var trackerPointIdProvider: (() -> Any?)? = null
    var trackerDataInfoProvider: ((data: Any?) -> Any?)? = null
    var splitDataProvider: (() -> Any?)? = null

    /**
     * The copy is shallow, so it shares the PointIdInfo and every lambda with the original. A
     * reader can reassign fields on the copy without changing the stored binding.
     */
    fun copy(): DataProvider {
        val copy = DataProvider()
        copy.pointId = pointId
        copy.durationMs = durationMs
        copy.lastExecuteTime = lastExecuteTime
        copy.pointIdInfo = pointIdInfo
        copy.trackerDataProvider = trackerDataProvider
        copy.trackerPointIdProvider = trackerPointIdProvider
        copy.trackerDataInfoProvider = trackerDataInfoProvider
        copy.splitDataProvider = splitDataProvider
        return copy
    }
}
