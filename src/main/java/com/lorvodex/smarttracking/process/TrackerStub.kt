/*
 * Receives tracking calls through the ITrackIpc binder interface. APM payloads are decoded on the
 * TrackerHandler thread and, when decoding yields a bean, queued in TrackerProxy. UBT calls go
 * straight to UbtTrackHelper on the calling thread.
 */
package com.lorvodex.smarttracking.process

import com.lorvodex.smarttracking.ITrackIpc
import com.lorvodex.smarttracking.core.UbtTrackHelper

class TrackerStub : ITrackIpc.Stub() {

    override fun trackApm(data: ByteArray?) {
        // Posting moves decoding off the binder thread, and a null decode result is silently
        // dropped.
        TrackerHandler.post {
            val apmBean = TrackerDataTransfer.getApmBuilder(data)
            apmBean?.let {
                TrackerProxy.addApmToQueue(apmBean)
            }
        }
    }

    override fun trackApmHybrid(data: ByteArray?, hybridData: String?) {
        TrackerHandler.post {
            val apmBean = TrackerDataTransfer.getApmBuilderHybrid(data, hybridData)
            apmBean?.let {
                TrackerProxy.addApmToQueue(apmBean)
            }
        }
    }

    /**
     * Runs synchronously on the incoming binder thread, with all raw arguments passed through
     * unchanged.
     */
    override fun trackUbt(data: ByteArray?, trackType: Int, pointJson: String, timeRaw: Long, systemRaw: Int) {
        UbtTrackHelper.track(data, trackType, pointJson, timeRaw, systemRaw)
    }

    override fun trackUbtAts(data: ByteArray?, trackType: Int, pointJson: String, timeRaw: Long, systemRaw: Int) {
        UbtTrackHelper.trackATS(data, trackType, pointJson, timeRaw, systemRaw)
    }

    override fun trackUbtAtsToProd(data: ByteArray?, trackType: Int, pointJson: String, timeRaw: Long, systemRaw: Int) {
        UbtTrackHelper.trackATSToProd(data, trackType, pointJson, timeRaw, systemRaw)
    }

    override fun trackUbtHybrid(data: ByteArray?, hybridData: String?) {
        UbtTrackHelper.trackHybrid(data, hybridData)
    }

}
