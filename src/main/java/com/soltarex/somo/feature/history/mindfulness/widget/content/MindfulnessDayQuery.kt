package com.soltarex.somo.feature.history.mindfulness.widget.content

/**
 * Query of `/api/widget/content`: the asked day in the client's zone, the zone's offset, when the
 * zone was read, and a fresh request id.
 */
data class MindfulnessDayQuery(
    val targetDate: String,
    val clientTimeZoneId: String,
    val clientUtcOffsetMinutes: Int,
    val clientTimeZoneReportedAtMs: Long,
    val requestId: String,
)
