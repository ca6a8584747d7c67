/*
 * Builds an APM event with the given name and a sample value of 1.0, lets the optional lambda add
 * fields to the builder, then tracks it.
 */
package com.lorvodex.android.apm_core.util

import com.lorvodex.android.apm_core.TrackerApm
import com.lorvodex.android.apm_core.TrackerEventDetail

fun reportApm(eventName:String, configBuilder:(TrackerEventDetail.Builder.() ->Unit)? = null) {
    val instance = TrackerApm.getInstance()
    val builder = TrackerEventDetail.Builder.newBuilder().withEventName(eventName).
        withEventSample(1.0)
    configBuilder?.let {
        it(builder)
    }
    instance.track(builder)
}
