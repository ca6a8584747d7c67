package app.history.bracelet

/**
 * 分段拉取结果
 */
data class MindfulnessBraceletPage(
    val beads: ArrayList<MindfulnessBeadModel>,
    val focusedDayCount: Int?,
    val newEarliestDate: String,
)
