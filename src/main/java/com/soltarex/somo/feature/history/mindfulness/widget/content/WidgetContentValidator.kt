/*
 * Shared format checks for WidgetLocalDay and the repository: zone ids known to java.time, strict
 * yyyy-MM-dd dates and absolute https URLs.
 */
package com.soltarex.somo.feature.history.mindfulness.widget.content

import java.net.URI
import java.text.SimpleDateFormat
import java.time.ZoneId
import java.util.Locale

object WidgetContentValidator {
    val timeZoneIds: Set<String> by lazy { ZoneId.getAvailableZoneIds() }

    fun isValidDate(value: String): Boolean {
        // parse reads only a prefix, so requiring exactly ten characters rejects trailing text.
        if (value.length != 10) return false
        return try {
            SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
                isLenient = false
            }.parse(value) != null
        } catch (e: Exception) {
            false
        }
    }

    fun isValidHttpsUrl(value: String): Boolean {
        if (value.isEmpty() || value != value.trim()) return false
        return try {
            val uri = URI(value)
            // Only an https scheme, in any letter case, with a non-empty host passes.
            uri.scheme?.lowercase(Locale.ROOT) == "https" && !uri.host.isNullOrEmpty()
        } catch (e: Exception) {
            false
        }
    }
}
