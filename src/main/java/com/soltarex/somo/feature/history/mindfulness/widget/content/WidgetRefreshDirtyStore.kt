/*
 * Stores owner- and date-scoped dirty records for widget day content as one versioned JSON
 * envelope under a single SomoKV key. loadEnvelope parses and checks it, saveEnvelope writes it
 * back, and Record.isSatisfied tells whether a refreshed snapshot has caught up with a record.
 */
package com.soltarex.somo.feature.history.mindfulness.widget.content

import androidx.annotation.Keep
import com.google.gson.Gson
import com.soltarex.somo.basework.common.utils.SomoKV
import com.soltarex.somo.basework.common.utils.SomoLog

/**
 * Owner/date-scoped dirty records for Widget day content.
 */
internal object WidgetRefreshDirtyStore {

    @Keep
    internal data class Envelope(
        val schemaVersion: Int,
        val records: List<Record>,
    )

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
         * Needs the same owner and a completed targetDate in the snapshot; when
         * minimumFocusedDayCount is set, focusedDays must also reach it. Example: a minimum of 5
         * with focusedDays 4 fails even when the date is completed.
         */
        fun isSatisfied(snapshot: WidgetContentSnapshot): Boolean {
            // A snapshot of another owner never satisfies this record.
            if (snapshot.ownerUserId != ownerUserId) return false
            return when (minimumFocusedDayCount) {
                null -> snapshot.isCompleted(targetDate)
                else -> snapshot.isCompleted(targetDate) && snapshot.focusedDays >= minimumFocusedDayCount
            }
        }
    }

    private val gson by lazy { Gson() }

    /**
     * 从本地存储恢复脏记录列表。
     *
     * 说明：
     * - 解析失败或结构不合法时返回 null。
     * - 只允许 schemaVersion=1。
     */
    fun loadEnvelope(): Envelope? {
        // A missing key or an empty string means there is no envelope.
        val raw = SomoKV.getString("widget.refresh.dirty.v1").orEmpty()
        if (raw.isEmpty()) return null
        return runCatching {
            // Gson fills fields by reflection and can leave non-null Kotlin properties null, so
            // every record is checked again; mapNotNull drops null list entries, and runCatching
            // turns a null access in the checks into a failed check.
            gson.fromJson(raw, Envelope::class.java)
                .takeIf { it.schemaVersion == 1 }
                ?.let { envelope ->
                    val validRecords = envelope.records.mapNotNull { record ->
                        if (record is Record) record else null
                    }
                    // One bad or dropped record discards the whole envelope, not just that record;
                    // each record needs schemaVersion 1 and a non-empty token, owner and date.
                    if (validRecords.size != envelope.records.size ||
                        validRecords.any { record ->
                            !runCatching {
                                record.schemaVersion == 1 &&
                                    record.token.isNotEmpty() &&
                                    record.ownerUserId.isNotEmpty() &&
                                    record.targetDate.isNotEmpty()
                            }.getOrDefault(false)
                        }
                    ) {
                        SomoLog.w("Widget/DirtyStore", "loadEnvelope ignored invalid records")
                        return null
                    }
                    envelope.copy(records = validRecords)
                }
        }
            .onFailure { SomoLog.w("Widget/DirtyStore", "loadEnvelope parse failed: $it") }
            .getOrNull()
    }

    /** 持久化脏记录；序列化失败时记录警告并跳过写入。 */
    fun saveEnvelope(envelope: Envelope) {
        // A null or empty toJson result skips the write, which leaves the envelope stored earlier
        // in place.
        val json = runCatching { gson.toJson(envelope) }.getOrNull().orEmpty()
        if (json.isEmpty()) {
            SomoLog.w("Widget/DirtyStore", "saveEnvelope skipped: serialize failed")
            return
        }
        SomoKV.putString("widget.refresh.dirty.v1", json)
    }
}
