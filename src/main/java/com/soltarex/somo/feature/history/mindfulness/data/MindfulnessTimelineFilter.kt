/*
 * Timeline filters with display titles; accepts decides whether an item is shown under a filter.
 */
package com.soltarex.somo.feature.history.mindfulness.data

import androidx.annotation.Keep
import app.history.bracelet.MindfulnessTimelineItem

@Keep
enum class MindfulnessTimelineFilter(val title: String) {
    ALL("全部"),
    MINDFULNESS("正念");

    fun accepts(item: MindfulnessTimelineItem): Boolean {
        return when (this) {
            ALL -> true
            // Only MINDFULNESS items pass; LIVE items are hidden under this filter.
            MINDFULNESS -> item.type == MindfulnessTimelineType.MINDFULNESS
        }
    }
}
