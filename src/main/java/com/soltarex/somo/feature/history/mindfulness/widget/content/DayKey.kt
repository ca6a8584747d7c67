/*
 * Wraps a yyyy-MM-dd day string that must pass WidgetContentValidator.isValidDate, orders days by
 * comparing the strings, and shifts a day by a number of days in a given time zone.
 */
package com.soltarex.somo.feature.history.mindfulness.widget.content

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

data class WidgetLocalDay(
    val rawValue: String,
) : Comparable<WidgetLocalDay> {
    init {
        require(WidgetContentValidator.isValidDate(rawValue)) { "invalid day key: $rawValue" }
    }

    fun addDays(days: Int, zoneId: String): WidgetLocalDay? {
        val tz = TimeZone.getTimeZone(zoneId)
        val date = runCatching { formatter(tz).parse(rawValue) }.getOrNull() ?: return null
        val cal = Calendar.getInstance(tz).apply {
            time = date
            // Calendar rolls over month and year ends, so 2024-01-31 plus 1 gives 2024-02-01.
            add(Calendar.DAY_OF_MONTH, days)
        }
        return WidgetLocalDay(formatter(tz).format(cal.time))
    }

    override fun compareTo(other: WidgetLocalDay): Int {
        // The strings are zero-padded yyyy-MM-dd, so string order matches calendar order.
        return rawValue.compareTo(other.rawValue)
    }

    override fun toString(): String {
        return "WidgetLocalDay(rawValue=$rawValue)"
    }

    private fun formatter(tz: TimeZone) = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
        timeZone = tz
        isLenient = false
    }
}
