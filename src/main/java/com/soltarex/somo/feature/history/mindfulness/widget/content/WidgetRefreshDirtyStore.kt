package com.soltarex.somo.feature.history.mindfulness.widget.content

import androidx.annotation.Keep

/**
 * Owner/date-scoped dirty records for Widget day content.
 */
internal object WidgetRefreshDirtyStore {

    /**
     * Persisted wrapper that carries a schema version next to the records.
     */
    @Keep
    private data class Envelope(
        val schemaVersion: Int,
        val records: List<Record>,
    )

    /**
     * One pending refresh requirement, bound to an owner and a target date.
     */
    @Keep
    data class Record(
        val schemaVersion: Int,
        val token: String,
        val ownerUserId: String,
        val targetDate: String,
        /** When set, the snapshot must also reach at least this focused day count. */
        val minimumFocusedDayCount: Int?,
        val createdAtMillis: Long,
    ) {
        /**
         * True only for the same owner with targetDate completed. For example, with a minimum of
         * 5, a completed snapshot with focusedDays 4 still returns false.
         */
        fun isSatisfied(snapshot: WidgetContentSnapshot): Boolean {
            // A snapshot of another owner never satisfies this record.
            if (snapshot.ownerUserId != ownerUserId) return false
            // With no minimum, completion of the date alone is enough.
            return when (minimumFocusedDayCount) {
                null -> snapshot.isCompleted(targetDate)
                else -> snapshot.isCompleted(targetDate) && snapshot.focusedDays >= minimumFocusedDayCount
            }
        }
    }
}
