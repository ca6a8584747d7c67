/*
 * Sends PE and PV events at once, with no view binding. Each method returns early when tracking is
 * disabled and rejects a point ID of zero or less. It then sets the point ID on the given
 * TrackerBuilder, or on a new one, logs in debug mode and calls ats().
 */
package com.lorvodex.smarttracking.autotrack.core

import com.lorvodex.smarttracking.core.TrackerBuilder

object CustomAutoTracker {
    /**
     * 无需绑定即可发送 PE 埋点
     * @param pointId Int 埋点ID
     * @param trackerBuilder TrackerBuilder 埋点数据
     */
    @Synchronized
    fun pagePETrackerDataProvider(pointId: Int, trackerBuilder: TrackerBuilder? = null) {
        // The disabled check runs first, so a bad pointId only throws when tracking is enabled.
        if (!ATConfig.isEnable) return
        if (pointId <= 0) throw AutoTrackerException("必须传入正确的pointId")
        (trackerBuilder ?: TrackerBuilder()).apply {
            // apply runs on the caller's own builder instance, not a copy.
            withEvent { builder -> builder.setPointId(pointId) }
            if (ATConfig.isDebug) ATConfig.log("(警告：仅直播可使用此API)PE埋点\nID   = ${trackBuilder.retry.profile}\nData = ${trackBuilder.build()}")
            ats()
        }
    }

    /**
     * 无需绑定即可发送 PV 埋点
     * @param pointId Int 埋点ID
     * @param trackerBuilder TrackerBuilder 埋点数据
     */
    @Synchronized
    fun pagePVTrackerDataProvider(pointId: Int, trackerBuilder: TrackerBuilder? = null) {
        if (!ATConfig.isEnable) return
        if (pointId <= 0) throw AutoTrackerException("必须传入正确的pointId")
        (trackerBuilder ?: TrackerBuilder()).apply {
            withEvent { builder -> builder.setPointId(pointId) }
            // The log message, and its build() call, are only evaluated in debug mode.
            if (ATConfig.isDebug) ATConfig.log("(警告：仅直播可使用此API)PV埋点\nID   = ${trackBuilder.retry.profile}\nData = ${trackBuilder.build()}")
            ats()
        }
    }
}
