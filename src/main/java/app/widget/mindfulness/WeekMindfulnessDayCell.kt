/*
 * One day's cell in the week widget: labels, today and completion flags, optional stone image, and
 * click data.
 */
package app.widget.mindfulness

data class WeekMindfulnessDayCell(
    val weekdayLabel: String,
    val dayNumber: String,
    val isToday: Boolean,
    val isCompleted: Boolean,
    val stoneImageName: String? = null,
    val stoneImageUrl: String? = null,
    val clickKind: PracticeMode,
    val targetDate: String? = null,
    val reviewSessionId: String? = null
)
