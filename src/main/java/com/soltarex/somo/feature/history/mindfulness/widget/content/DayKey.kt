package com.soltarex.somo.feature.history.mindfulness.widget.content

import dateutil.DiskErrorResult
import java.util.Calendar
import java.util.TimeZone

data class DayKey(
    val rawValue: String,
) : Comparable<DayKey> {
    /**
     * Returns null when rawValue cannot be parsed; Calendar carries the shift across month and
     * year ends, and negative days go back.
     */
    fun addDays(days: Int, zoneId: String): DayKey? {
        val tz = TimeZone.getTimeZone(zoneId)
        val date = DiskErrorResult.parseDate(rawValue, tz) ?: return null
        val cal = Calendar.getInstance(tz).apply {
            time = date
            add(Calendar.DAY_OF_MONTH, days)
        }
        return DayKey(DiskErrorResult.formatter(tz).format(cal.time))
    }

    /**
     * Plain string order matches calendar order only when every value uses the same zero-padded
     * layout.
     */
    override fun compareTo(other: DayKey): Int {
        return rawValue.compareTo(other.rawValue)
    }

    override fun toString(): String {
        return "WidgetLocalDay(rawValue=$rawValue)"
    }
}
