/*
 * Tracks one visible period of a page. begin reports entry and records the start time, and end
 * reports the stay in milliseconds. The visible flag turns repeated begin or end calls into
 * no-ops, so each entry gets exactly one end report.
 */
package com.soltarex.somo.basework.common.track.uba

import android.os.SystemClock

/** 页面会话：begin 时上报进入（及可选曝光）并开始计时，end 时上报停留时长 */
internal class UbaPageSession(
    private val pageName: String,
    private val moduleName: String,
    private val pageViewPointId: Int,
    private val pageEndPointId: Int,
    private val impressionPointId: Int?,
    private val paramsProvider: () -> Map<String, Any?>,
) {
    private var visible = false
    private var startedAt: Long = 0L

    fun begin() {
        if (visible) return
        visible = true
        startedAt = SystemClock.elapsedRealtime()
        val params = paramsProvider()
        UbaTracker.trackPageView(pageViewPointId, pageName, moduleName, params)
        impressionPointId?.let { UbaTracker.trackImpression(it, pageName, moduleName, params) }
    }

    fun end() {
        if (!visible) return
        visible = false
        val stayMs = SystemClock.elapsedRealtime() - startedAt
        // paramsProvider is called again here, so the end report carries the parameters current at
        // leave time.
        UbaTracker.trackPageEnd(pageEndPointId, pageName, moduleName, stayMs, paramsProvider())
    }
}
