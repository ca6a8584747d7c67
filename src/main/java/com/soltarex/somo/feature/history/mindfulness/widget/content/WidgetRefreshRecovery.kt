/*
 * After a completion write, this records a per-user dirty entry and retries a forced COMPLETION
 * refresh until the fetched snapshot satisfies that entry. markDirtyAndRefresh derives the
 * expected minimum focused-day count, replaces the user's earlier record and then runs
 * retryUntilSatisfied. That loop clears its own record by token once satisfied; otherwise it waits
 * 1s, then 3s, and gives up after three attempts with the record kept. Both store
 * read-modify-write steps lock on the WidgetRefreshDirtyStore object.
 */
package com.soltarex.somo.feature.history.mindfulness.widget.content

import android.content.Context
import com.soltarex.somo.basework.common.utils.SomoLog
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.sync.Mutex

/**
 * 完成后 widget 刷新补偿器：最多 3 次尝试，间隔递增延迟（1s/3s），检查服务端数据是否对齐，
 * 全部失败则保留本地 dirty。
 */
object WidgetRefreshRecovery {

    /** 重试延迟序列（ms） */
    private val RETRY_DELAYS_MS = longArrayOf(1_000L, 3_000L)

    /** 补偿协程自持 scope（SupervisorJob）。 */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** 协程级互斥锁。 */
    private val guard = Mutex()

    /** 重试进行中标记 */
    private val refreshInFlight = AtomicBoolean(false)

    /**
     * 完成写成功 → 同步登记 dirty（同一用户的旧 record 被替换）→ 挂起执行重试循环。
     */
    @JvmStatic
    suspend fun markDirtyAndRefresh(
        context: Context,
        userId: String,
        targetDate: String
    ) {
        val nowMillis = System.currentTimeMillis()
        // A cached snapshot counts only if it belongs to this user and has not expired. If it
        // already marks targetDate completed, its focusedDays stands; otherwise one more day is
        // expected, so 4 becomes 5. With no usable snapshot the minimum is 1.
        val expectedGoalDaysBefore = WidgetContentStore.loadSnapshot()
            ?.takeIf { it.ownerUserId == userId && it.expiresAtMillis > nowMillis }
            ?.let { snapshot ->
                if (snapshot.isCompleted(targetDate)) snapshot.focusedDays else snapshot.focusedDays + 1
            } ?: 1
        val dirty: WidgetRefreshDirtyStore.Record = run {
            // Locking on the store object keeps this load-filter-save from interleaving with the
            // clear step in retryUntilSatisfied.
            synchronized(WidgetRefreshDirtyStore) {
                // A fresh random token identifies this record, so a later clear cannot remove a
                // newer record written for the same user.
                val record = WidgetRefreshDirtyStore.Record(
                    schemaVersion = 1,
                    token = UUID.randomUUID().toString(),
                    ownerUserId = userId,
                    targetDate = targetDate,
                    minimumFocusedDayCount = expectedGoalDaysBefore,
                    createdAtMillis = System.currentTimeMillis()
                )
                val currentEnv = WidgetRefreshDirtyStore.loadEnvelope()
                // Dropping the user's earlier records keeps at most one per user. A missing
                // envelope starts from an empty list.
                val retained = (currentEnv?.records ?: emptyList())
                    .filterNot { it.ownerUserId == userId }
                WidgetRefreshDirtyStore.saveEnvelope(
                    WidgetRefreshDirtyStore.Envelope(
                        schemaVersion = 1,
                        records = retained + record
                    )
                )
                SomoLog.i(
                    "Widget/DirtyStore",
                    "markDirty ownerUserId=$userId targetDate=$targetDate min=$expectedGoalDaysBefore"
                )
                record
            }
        }

        SomoLog.i(
            "Widget/CompletionRecovery",
            "refreshAfterCompletion begin: userId=$userId targetDate=$targetDate expectedMin=$expectedGoalDaysBefore"
        )

        retryUntilSatisfied(context, dirty, attempt = 0)
    }

    /**
     * 按序列延迟循环推进重试。每轮走 scheduler.refresh，若 snapshot 对齐则清自己的 dirty record 并退出；
     * 延迟序列用尽则放弃并保留 dirty。
     */
    private suspend fun retryUntilSatisfied(
        context: Context,
        dirty: WidgetRefreshDirtyStore.Record,
        attempt: Int
    ) {
        // 触发一次 refresh（COMPLETION 强刷）
        val snapshot = WidgetContentRefresher.refresh(context, RefreshTrigger.COMPLETION)
        // A null snapshot skips the check and counts as an unsatisfied attempt.
        if (snapshot != null) {
            // 尝试清自己的 dirty（用 token 精确匹配）并判断是否对齐
            val cleared = synchronized(WidgetRefreshDirtyStore) {
                // The result is false, and the record stays, when the envelope is gone, when a
                // newer mark for the same user replaced this token, or when the snapshot does not
                // yet satisfy it.
                val env = WidgetRefreshDirtyStore.loadEnvelope() ?: return@synchronized false
                val myIdx = env.records.indexOfFirst {
                    it.ownerUserId == dirty.ownerUserId && it.token == dirty.token
                }
                if (myIdx < 0) return@synchronized false
                if (!env.records[myIdx].isSatisfied(snapshot)) return@synchronized false

                // Only this record is removed; the other users' records are saved back unchanged.
                val updated = env.records.toMutableList().also { it.removeAt(myIdx) }
                WidgetRefreshDirtyStore.saveEnvelope(
                    WidgetRefreshDirtyStore.Envelope(
                        schemaVersion = 1,
                        records = updated
                    )
                )
                SomoLog.i(
                    "Widget/DirtyStore",
                    "clearDirty ownerUserId=${dirty.ownerUserId} token=${dirty.token}"
                )
                true
            }
            if (cleared) {
                SomoLog.i(
                    "Widget/CompletionRecovery",
                    "attempt#$attempt satisfied, dirty cleared"
                )
                return
            }
        }

        // 没对齐或没取到 snapshot
        val delayMs: Long? = if (attempt >= 0 && attempt < RETRY_DELAYS_MS.size) {
            // Attempt 0 waits 1s and attempt 1 waits 3s. Attempt 2, the third refresh, finds no
            // delay and gives up.
            RETRY_DELAYS_MS[attempt]
        } else {
            null
        }
        if (delayMs == null) {
            SomoLog.w(
                "Widget/CompletionRecovery",
                "attempt#$attempt gave up: no more retry (dirty kept)"
            )
            return
        }

        SomoLog.i(
            "Widget/CompletionRecovery",
            "attempt#$attempt not satisfied, retry after ${delayMs}ms"
        )
        kotlinx.coroutines.delay(delayMs)
        // The length of the delay array bounds the recursion, so each mark triggers at most three
        // refresh calls.
        retryUntilSatisfied(context, dirty, attempt + 1)
    }
}
