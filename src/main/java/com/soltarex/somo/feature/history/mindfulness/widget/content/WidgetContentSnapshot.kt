/*
 * Holds cached widget content: the per-day texts plus the days marked completed, both keyed by
 * targetDate strings.
 */
package com.soltarex.somo.feature.history.mindfulness.widget.content

import androidx.annotation.Keep

/**
 * 完整快照 = 日文案 + 已完成日 + 元信息。
 *
 * @property generatedAtMillis 生成时间
 * @property expiresAtMillis 过期时间
 */
@Keep
data class WidgetContentSnapshot(
    val ownerUserId: String,
    val timeZone: String,
    val focusedDays: Int,
    val inlinePlaybackEnabled: Boolean,
    val days: List<WidgetDaySnapshot>,
    val completedDays: List<WidgetCompletedDay>,
    val generatedAtMillis: Long,
    val expiresAtMillis: Long,
    val contentVersion: String,
) {
    /**
     * Lookups compare targetDate by exact string equality. With duplicates, the first entry in
     * list order wins. A missing date gives null or false.
     */
    fun dayFor(targetDate: String): WidgetDaySnapshot? = days.firstOrNull { it.targetDate == targetDate }
    fun isCompleted(targetDate: String): Boolean = completedDays.any { it.targetDate == targetDate }
    fun stoneUrlFor(targetDate: String): String? =
        completedDays.firstOrNull { it.targetDate == targetDate }?.stoneImageUrl
}
