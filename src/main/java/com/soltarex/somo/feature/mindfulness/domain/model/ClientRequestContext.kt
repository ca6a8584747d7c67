/*
 * Carries per-request client metadata: platform, app and H5 versions, time zone and a request id.
 * `current()` builds it from the device's default time zone and clock, and `toQueryMap()` turns it
 * into string query parameters.
 */
package com.soltarex.somo.feature.mindfulness.domain.model

import java.util.TimeZone
import java.util.UUID

data class ClientRequestContext(
    val platform: String,
    val appVersion: String,
    val clientH5Version: String?,
    val clientTimeZoneId: String,
    val clientUtcOffsetMinutes: Int,
    val clientTimeZoneReportedAtMs: Long,
    val requestId: String,
) {
    /**
     * Numbers are written as decimal strings. The result is mutable so callers can add further
     * parameters.
     */
    fun toQueryMap(): MutableMap<String, String> = mutableMapOf(
        "platform" to platform,
        "appVersion" to appVersion,
        "clientTimeZoneId" to clientTimeZoneId,
        "clientUtcOffsetMinutes" to "$clientUtcOffsetMinutes",
        "clientTimeZoneReportedAtMs" to "$clientTimeZoneReportedAtMs",
        "requestId" to requestId,
    ).apply {
        // The H5 version is sent only when it is present and not empty, so a blank value never
        // reaches the query.
        clientH5Version
            ?.takeIf { it.isNotEmpty() }
            ?.let { put("clientH5Version", it) }
    }

    companion object {
        fun current(appVersion: String, clientH5Version: String?): ClientRequestContext {
            val tz = TimeZone.getDefault()
            val now = System.currentTimeMillis()
            return ClientRequestContext(
                platform = "ANDROID",
                appVersion = appVersion,
                clientH5Version = clientH5Version?.takeIf { it.isNotEmpty() },
                clientTimeZoneId = tz.id,
                clientUtcOffsetMinutes = tz.getOffset(now) / 60000,
                clientTimeZoneReportedAtMs = now,
                requestId = UUID.randomUUID().toString(),
            )
        }
    }
}
