/*
 * Forwards APM event builders to the shared TrackerApm instance, unless tracking has been switched
 * off through a flag that starts true.
 */
package com.lorvodex.library.videoedit.utils

import com.lorvodex.android.apm_core.TrackerApm
import com.lorvodex.android.apm_core.TrackerEventDetail

object XavTrackApmUtils {
    private var enableTrack = true
    fun track(event: TrackerEventDetail.Builder){
        // While the flag is off, the builder is dropped rather than held, so events sent during
        // that time are lost.
        if(!enableTrack) return
        TrackerApm.getInstance().track(event)
    }

    fun setEnableTrack(enableTrack: Boolean) {
        this.enableTrack = enableTrack
    }
}
