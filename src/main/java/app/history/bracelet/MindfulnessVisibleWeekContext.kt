/*
 * Holds the centre position, weekday labels and both month titles for one visible week.
 */
package app.history.bracelet

data class MindfulnessVisibleWeekContext(
    val centerPosition: Int,
    val weekdayLabels: ArrayList<String>,
    val yearMonthTitle: String,
    val chineseMonthTitle: String,
)
