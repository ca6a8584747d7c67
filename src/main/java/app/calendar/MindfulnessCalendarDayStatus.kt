package app.calendar

/**
 * MindfulnessCalendarDayStatus - 单日快照。
 */
data class MindfulnessCalendarDayStatus(
    val dayOfMonth: Int,
    val completed: Boolean,
    val isToday: Boolean,
    val stoneImageName: String? = null,
    val stoneImageUrl: String?,
    val targetDate: String?,
)
