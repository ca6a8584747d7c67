package com.soltarex.somo.basework.common.track

/**
 * 具名的埋点事件，由事件 ID 和事件属性组成。
 */
data class SomoTrackingEvent(
    val eventID: String,
    val attributes: Map<String, Any?> = emptyMap()
)
