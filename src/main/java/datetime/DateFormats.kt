package datetime

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Shared date formats of the conversation list's timestamp rows (ConversationAdapter).
 * SimpleDateFormat is not thread-safe, so each thread gets its own instance.
 */
object DateFormats {
    /** Hours and minutes, for example "09:05". */
    @JvmField
    val timeFormat: ThreadLocal<SimpleDateFormat> = ThreadLocal.withInitial { SimpleDateFormat("HH:mm", Locale.getDefault()) }

    /** Weekday names indexed by Calendar.DAY_OF_WEEK - 1 (Sunday first). */
    @JvmField
    val weekdayNames: Array<String> = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")
}
