/*
 * Holds first-screen state: bracelet beads, counts, titles, weekday labels and a paged timeline.
 * Construction runs a bead check when yearMonthTitle is null.
 */
package app.history.bracelet

/**
 * 首屏数据
 */
data class MindfulnessSnapshot(
    val title: String,
    val focusedDayCount: Int,
    val monthTitle: String,
    val yearMonthTitle: String?,
    val weekdayLabels: List<String>,
    val beads: List<MindfulnessBeadModel>,
    val timelineItems: List<MindfulnessTimelineItem>,
    val timelineCurrentPage: Int,
    val timelineTotalPage: Int,
    val recentPracticeListEmpty: Boolean?,
    val accountUserId: String?,
) {
    /**
     * copy also builds a new instance, so this check runs again on each copy that keeps the title
     * null.
     */
    init {
        if (yearMonthTitle == null) {
            checkBeads()
        }
    }

    // Resolves a year-month from the today bead, else from the beads in reverse order.
    private fun checkBeads() {
        // Only the first bead with a tracker action is examined.
        val candidate = beads.firstOrNull { it.action is EmotionBraceletViewTracker }
        if (candidate != null && ChineseMonths.formatYearMonth(candidate.date) != null) {
            return
        }
        for (bead in beads.asReversed()) {
            if (ChineseMonths.formatYearMonth(bead.date) != null) {
                return
            }
        }
    }
}
