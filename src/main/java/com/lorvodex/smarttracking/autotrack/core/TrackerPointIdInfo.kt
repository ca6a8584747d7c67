/*
 * Returned by dynamic pointId blocks: an enabled flag, a pointId and optional report data.
 */
package com.lorvodex.smarttracking.autotrack.core

class TrackerPointIdInfo(internal val enable: Boolean, val pointId: Int, val data: Any? = null) {

    constructor(pointId: Int, data: Any? = null) : this(true, pointId, data)

    fun isEnable(): Boolean = enable
}
