/*
 * Keeps one WidgetContentSnapshot as JSON under a single SomoKV key, and each save replaces the
 * previous value. Loading returns null when nothing is stored, when parsing fails, or when the
 * snapshot has a non-positive generatedAtMillis or no days.
 */
package com.soltarex.somo.feature.history.mindfulness.widget.content

import com.google.gson.Gson
import com.soltarex.somo.basework.common.utils.SomoKV
import com.soltarex.somo.basework.common.utils.SomoLog

/**
 * 聚合 snapshot 本地存储：SomoKV/JSON。
 *
 * 说明：
 * - loadSnapshot 会过滤掉结构异常的数据（generatedAt<=0 / days 空）。
 * - 只保留“最新”一份。
 */
object WidgetContentStore {

    fun saveSnapshot(snapshot: WidgetContentSnapshot) {
        val json = try {
            gson.toJson(snapshot)
        } catch (e: Throwable) {
            ""
        }
        // An empty string marks a serialization failure, so the snapshot already stored is left as
        // it was.
        if (json.isEmpty()) {
            SomoLog.w("Widget/ContentStore", "save skipped: serialize failed")
            return
        }
        SomoKV.putString("widget.content.snapshotJson", json)
    }

    /** 读取并恢复聚合 snapshot。 */
    fun loadSnapshot(): WidgetContentSnapshot? {
        val raw = SomoKV.getString("widget.content.snapshotJson").orEmpty()
        if (raw.isEmpty()) return null
        val snapshot = runCatching {
            gson.fromJson(raw, WidgetContentSnapshot::class.java)
        }.onFailure { SomoLog.e("Widget/ContentStore", "load parse failed", it) }
            .getOrNull()
        if (snapshot == null) return null
        if (snapshot.generatedAtMillis <= 0L || snapshot.days.isEmpty()) return null
        return snapshot
    }

    private val gson by lazy { Gson() }
}
