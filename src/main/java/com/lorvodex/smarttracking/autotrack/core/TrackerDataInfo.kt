/*
 * Holds an enabled flag, a pointId and an optional TrackerBuilder; the short constructor marks it
 * enabled.
 */
package com.lorvodex.smarttracking.autotrack.core

import com.lorvodex.smarttracking.core.TrackerBuilder

class TrackerDataInfo(internal val enable: Boolean, val pointId: Int, internal var tracker: TrackerBuilder? = null) {

    constructor(pointId: Int, tracker: TrackerBuilder? = null) : this(true, pointId, tracker)

    val trackerBuilder: TrackerBuilder?
        get() = tracker

    fun isEnable(): Boolean = enable
}
