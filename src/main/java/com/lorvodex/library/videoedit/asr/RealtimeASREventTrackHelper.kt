/*
 * Reports realtime ASR events: trackEvent builds a detail record named realtime_asr_event from the
 * event's fields and hands it to the APM tracking utility.
 */
package com.lorvodex.library.videoedit.asr

import com.lorvodex.android.apm_core.TrackerEventDetail
import com.lorvodex.library.videoedit.utils.XavTrackApmUtils

object RealtimeASREventTrackHelper {
    private fun createAPMEventBuilder(details: RealtimeASREventDetails): TrackerEventDetail.Builder {
        val builder = TrackerEventDetail.Builder()
        builder.eventName = "realtime_asr_event"
        builder.sampleRate(1.0)
        builder.putString("session_id", details.session_id)
        builder.putString("service_id", details.service_id)
        builder.putString("event", details.event)
        // putLong takes the value first and the key second, the reverse of the putString calls.
        builder.putLong(details.error_code, "error_code")
        builder.putString("error_type", details.error_type)
        builder.putString("extra", details.extra)
        return builder
    }

    fun trackEvent(details: RealtimeASREventDetails) {
        val event = createAPMEventBuilder(details)
        XavTrackApmUtils.track(event)
    }
}
