package com.lorvodex.library.videoedit.utils

import com.lorvodex.android.apm_core.ApmTracker
import com.lorvodex.android.apm_core.TrackerEventDetail

object XavTrackApmUtils {
    private var enableTrack = true
    fun track(event: TrackerEventDetail.Event){
        if(!enableTrack) return
        ApmTracker.instance.track(event)
    }

    fun setEnableTrack(enableTrack: Boolean) {
        this.enableTrack = enableTrack
    }
}
