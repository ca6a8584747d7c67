/*
 * Keeps per-user, per-day greeting state in SomoKV. Each value sits under a constant prefix plus
 * the user id, and most are "yyyy-MM-dd" dates compared with today in the default time zone. Every
 * method first reads the user id from sessionManager and returns false, null, an empty result or
 * nothing when it is empty. The visible-greeting work is one comma-joined ID queue and one single
 * presented ID: enqueue, peek and mark-presented move an ID from the queue to the presented key,
 * and the consume call empties both. The methods on that queue run under the sessionManager
 * monitor, while the in-memory animation ID set uses the tracker's own monitor.
 */
package com.soltarex.somo.basework.common

import com.soltarex.somo.basework.common.utils.SomoKV
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DailyGreetingTracker(
    private val sessionManager: SessionManager,
    private val messageStateProvider: MessageStateProvider
) {
    // 内存：客户端待补表现的 messageId
    private val pendingAnimationMessageIds: MutableSet<String> = HashSet()

    /**
     * 原子读写守卫，组合式操作包裹在 sessionManager 这同一把锁内执行。
     */
    private inline fun <T> withGreetingState(block: () -> T): T =
        synchronized(sessionManager) { block() }

    // ==================== 公共接口 ====================

    suspend fun isFirstOpenToday(): Boolean = isFirstOpenTodayExcluding(emptyList())

    /**
     * Once any greeting date is stored, the answer is only whether it differs from today: a stored
     * yesterday gives true and a stored today gives false. Only with no stored date does it ask
     * messageStateProvider whether any message exists since local midnight, leaving out the given
     * IDs, and it reports a first open when none does.
     */
    suspend fun isFirstOpenTodayExcluding(deliveredMessageIds: List<String>): Boolean {
        val userId = sessionManager.getUserId()
        // With no user there is no greeting, and nothing is read from storage.
        if (userId.isEmpty()) return false
        val today = todayString()
        val lastStr = SomoKV.getString(lastGreetingDateKey(userId), "")
        if (lastStr.isNotEmpty()) return lastStr != today
        val hasMessages = if (deliveredMessageIds.isNotEmpty()) {
            messageStateProvider.hasAnyMessageSinceExcluding(userId, todayStartMillis(), deliveredMessageIds)
        } else {
            messageStateProvider.hasAnyMessageSince(userId, todayStartMillis())
        }
        return !hasMessages
    }

    /**
     * After this write, isFirstOpenTodayExcluding returns false for the rest of the local day.
     */
    fun markGreetingInserted() {
        val userId = sessionManager.getUserId()
        if (userId.isEmpty()) return
        SomoKV.putString(lastGreetingDateKey(userId), todayString())
    }

    /** 标记所有传入的非空 ID 为"待客户端表现"（仅内存） */
    @Synchronized
    fun markPendingAnimation(clientMsgIds: Collection<String>) {
        // Empty IDs are dropped, and an ID added twice is kept once because the store is a set.
        val valid = clientMsgIds.filter { it.isNotEmpty() }
        pendingAnimationMessageIds.addAll(valid)
    }

    /** 消费并返回当前所有待补表现的 messageId，消费后自动清空 */
    @Synchronized
    fun drainPendingAnimationIds(): Set<String> {
        if (pendingAnimationMessageIds.isEmpty()) return emptySet()
        // The copy is taken before clearing, so each ID is handed to just one drain call.
        val snapshot = HashSet(pendingAnimationMessageIds)
        pendingAnimationMessageIds.clear()
        return snapshot
    }

    /**
     * A value from an earlier day, or an empty one, simply fails the comparison, so nothing needs
     * clearing at midnight.
     */
    fun isGreetingAnimationShownToday(): Boolean {
        val userId = sessionManager.getUserId()
        if (userId.isEmpty()) return false
        return SomoKV.getString(greetingAnimationDateKey(userId), "") == todayString()
    }

    /** 标记今天快捷查询入口已呈现动画，防止同日重复播放 */
    fun markPeldeZaAnimationShown() {
        val userId = sessionManager.getUserId()
        if (userId.isEmpty()) return
        SomoKV.putString(peldeZaAnimationDateKey(userId), todayString())
    }

    fun isPeldeZaDismissedToday(): Boolean {
        val userId = sessionManager.getUserId()
        if (userId.isEmpty()) return false
        return SomoKV.getString(peldeZaDismissedDateKey(userId), "") == todayString()
    }

    fun isPeldeZaAnimationShownToday(): Boolean {
        val userId = sessionManager.getUserId()
        if (userId.isEmpty()) return false
        return SomoKV.getString(peldeZaAnimationDateKey(userId), "") == todayString()
    }

    /** 标记快捷查询入口今天已被关闭 */
    fun markPeldeZaDismissedToday() {
        val userId = sessionManager.getUserId()
        if (userId.isEmpty()) return
        SomoKV.putString(peldeZaDismissedDateKey(userId), todayString())
    }

    /** 记录今天寒暄动画已播放 */
    fun markGreetingAnimationShown() {
        val userId = sessionManager.getUserId()
        if (userId.isEmpty()) return
        SomoKV.putString(greetingAnimationDateKey(userId), todayString())
    }

    /**
     * The suppression date is read under the same lock that suppressPendingGreetingContextForToday
     * writes it under.
     */
    fun isPendingGreetingSuppressedToday(): Boolean = withGreetingState {
        val userId = sessionManager.getUserId()
        if (userId.isEmpty()) return@withGreetingState false
        isPendingGreetingSuppressedTodayLocked(userId)
    }

    /** 当天抑制待补寒暄上下文，并清空待探测队列 */
    fun suppressPendingGreetingContextForToday() = withGreetingState {
        val userId = sessionManager.getUserId()
        if (userId.isEmpty()) return@withGreetingState
        val pendingSuppressedKey = pendingGreetingSuppressedDateKey(userId)
        val today = todayString()
        // A second call on the same day returns here, so IDs queued after the first suppression
        // are not wiped again.
        if (SomoKV.getString(pendingSuppressedKey, "") == today) return@withGreetingState
        SomoKV.putString(pendingSuppressedKey, today)
        // Only the queue is emptied; the presented ID key is left as it is.
        SomoKV.putString(pendingVisibleGreetingIdsKey(userId), "")
    }

    // ==================== 可见寒暄消息待探测队列 ====================

    /** 新增待探测的可见寒暄消息 ID，已在队列中则不重复写入 */
    fun enqueuePendingVisibleGreetingId(messageId: String) = withGreetingState {
        if (messageId.isEmpty()) return@withGreetingState
        val userId = sessionManager.getUserId()
        if (userId.isEmpty()) return@withGreetingState
        val key = pendingVisibleGreetingIdsKey(userId)
        val queued = SomoKV.getString(key, "")
        // Splitting "" would yield one empty element, hence the check, and because the list is
        // comma-joined, IDs must not contain commas. Example: queue "a,b" plus "c" gives "a,b,c";
        // adding "a" again writes nothing.
        val queuedIds = if (queued.isEmpty()) mutableListOf() else queued.split(",").toMutableList()
        if (!queuedIds.contains(messageId)) {
            queuedIds.add(messageId)
            SomoKV.putString(key, queuedIds.joinToString(","))
        }
    }

    /** 从待探测队列中移除指定 ID */
    fun clearPendingVisibleGreetingId(messageId: String) = withGreetingState {
        if (messageId.isEmpty()) return@withGreetingState
        val userId = sessionManager.getUserId()
        if (userId.isEmpty()) return@withGreetingState
        val key = pendingVisibleGreetingIdsKey(userId)
        val queued = SomoKV.getString(key, "")
        if (queued.isEmpty()) return@withGreetingState
        // This drops blanks and every copy of the ID: "a,b,c" minus "b" gives "a,c", and removing
        // the only ID stores "".
        val remaining = queued.split(",").filter { it.isNotEmpty() && it != messageId }
        SomoKV.putString(key, if (remaining.isEmpty()) "" else remaining.joinToString(","))
    }

    /** 只读取队首的待探测 ID，不消费 */
    fun peekPendingVisibleGreetingId(): String? = withGreetingState {
        // The head is the earliest enqueued ID still present; nothing is removed.
        val userId = sessionManager.getUserId()
        if (userId.isEmpty()) return@withGreetingState null
        SomoKV.getString(pendingVisibleGreetingIdsKey(userId), "")
            .takeIf { it.isNotEmpty() }
            ?.split(",")
            ?.firstOrNull { it.isNotEmpty() }
    }

    /**
     * 原子标记可见寒暄消息已进入呈现窗口（单次持锁内完成）：
     * 1. 今天已抑制或队列中不含该 ID 时直接返回
     * 2. 从待探测队列中摘除该 ID 并写回
     * 3. 写入 presentedPending key，记录该 ID 已进入呈现窗口
     */
    fun markPendingGreetingPresented(messageId: String) = withGreetingState {
        if (messageId.isEmpty()) return@withGreetingState
        val userId = sessionManager.getUserId()
        if (userId.isEmpty()) return@withGreetingState
        // While suppressed today, neither the queue nor the presented key changes.
        if (isPendingGreetingSuppressedTodayLocked(userId)) return@withGreetingState
        val key = pendingVisibleGreetingIdsKey(userId)
        val currentIds = SomoKV.getString(key, "")
            .takeIf { it.isNotEmpty() }
            ?.split(",")
            ?.filter { it.isNotEmpty() }
            .orEmpty()
        // Only an ID still queued is recorded, and the presented key holds one ID, overwriting any
        // earlier one. Example: queue "a,b", presenting "a" leaves queue "b" and presented "a".
        if (currentIds.contains(messageId)) {
            val remaining = currentIds.filterNot { it == messageId }
            SomoKV.putString(key, if (remaining.isEmpty()) "" else remaining.joinToString(","))
            // 标记该 ID 已进入呈现窗口
            SomoKV.putString(presentedPendingVisibleGreetingIdKey(userId), messageId)
        }
    }

    /** 返回已进入呈现窗口的 pending ID，没有时返回 null */
    fun presentedPendingVisibleGreetingId(): String? = withGreetingState {
        val userId = sessionManager.getUserId()
        if (userId.isEmpty()) return@withGreetingState null
        // An empty stored value means no presented ID.
        val v = SomoKV.getString(presentedPendingVisibleGreetingIdKey(userId), "")
        if (v.isNotEmpty()) v else null
    }

    fun clearPresentedPendingVisibleGreetingId(messageId: String) = withGreetingState {
        if (messageId.isEmpty()) return@withGreetingState
        val userId = sessionManager.getUserId()
        if (userId.isEmpty()) return@withGreetingState
        val key = presentedPendingVisibleGreetingIdKey(userId)
        // The key is cleared only if it still holds this ID, so clearing an older ID cannot erase
        // a newer presented one.
        if (SomoKV.getString(key, "") == messageId) {
            SomoKV.putString(key, "")
        }
    }

    /**
     * No date check is made here. The queued IDs and the presented ID are gathered into an
     * insertion-ordered set, both keys are emptied, and the IDs are returned once. For example,
     * queue "a,b" with presented "b" returns ["a","b"], and an immediate second call returns an
     * empty list.
     */
    fun consumeStaleGreetingMessageIdsForNewDay(): List<String> = withGreetingState {
        val userId = sessionManager.getUserId()
        if (userId.isEmpty()) return@withGreetingState emptyList()
        val queuedKey = pendingVisibleGreetingIdsKey(userId)
        val presentedKey = presentedPendingVisibleGreetingIdKey(userId)
        val queued = SomoKV.getString(queuedKey, "")
        val presented = SomoKV.getString(presentedKey, "")
        val staleIds = mutableSetOf<String>()
        if (queued.isNotEmpty()) {
            staleIds.addAll(queued.split(",").filter { it.isNotEmpty() })
            SomoKV.putString(queuedKey, "")
        }
        if (presented.isNotEmpty()) {
            staleIds.add(presented)
            SomoKV.putString(presentedKey, "")
        }
        staleIds.toList()
    }

    /** 重置内存中的待补表现列表 */
    @Synchronized
    fun reset() {
        // Only the in-memory animation IDs are cleared; the stored keys are untouched.
        pendingAnimationMessageIds.clear()
    }

    // ==================== 内部（持锁调用） ====================

    private fun isPendingGreetingSuppressedTodayLocked(userId: String): Boolean =
        SomoKV.getString(pendingGreetingSuppressedDateKey(userId), "") == todayString()

    // ==================== 工具 ====================

    companion object {
        // Each prefix is joined with the user id, so users never share values. Renaming a prefix
        // leaves values already stored under the old key unread.
        private const val KEY_LAST_GREETING_DATE_PREFIX = "somo_last_greeting_date_"
        private const val KEY_LAST_GREETING_ANIMATION_DATE_PREFIX = "somo_last_greeting_animation_date_"
        private const val KEY_QUICK_QUERY_DISMISSED_DATE_PREFIX = "somo_quick_query_dismissed_date_"
        private const val KEY_LAST_QUICK_QUERY_ANIMATION_DATE_PREFIX = "somo_last_quick_query_animation_date_"
        private const val KEY_PENDING_GREETING_SUPPRESSED_DATE_PREFIX = "somo_pending_greeting_suppressed_date_"
        private const val KEY_PENDING_VISIBLE_GREETING_IDS_PREFIX = "somo_pending_visible_greeting_ids_"
        private const val KEY_PRESENTED_PENDING_VISIBLE_GREETING_ID_PREFIX = "somo_presented_pending_visible_greeting_id_"

        private fun lastGreetingDateKey(userId: String): String = "$KEY_LAST_GREETING_DATE_PREFIX$userId"
        private fun greetingAnimationDateKey(userId: String): String = "$KEY_LAST_GREETING_ANIMATION_DATE_PREFIX$userId"
        private fun peldeZaDismissedDateKey(userId: String): String = "$KEY_QUICK_QUERY_DISMISSED_DATE_PREFIX$userId"
        private fun peldeZaAnimationDateKey(userId: String): String = "$KEY_LAST_QUICK_QUERY_ANIMATION_DATE_PREFIX$userId"
        private fun pendingGreetingSuppressedDateKey(userId: String): String = "$KEY_PENDING_GREETING_SUPPRESSED_DATE_PREFIX$userId"
        private fun pendingVisibleGreetingIdsKey(userId: String): String = "$KEY_PENDING_VISIBLE_GREETING_IDS_PREFIX$userId"
        private fun presentedPendingVisibleGreetingIdKey(userId: String): String = "$KEY_PRESENTED_PENDING_VISIBLE_GREETING_ID_PREFIX$userId"

        // The time zone is reset on every call, so a default zone changed after this thread's
        // formatter was created is still used. SimpleDateFormat is not thread-safe, hence one
        // formatter per thread, and Locale.US keeps the digits ASCII.
        private fun todayString(): String = dateFormat.get()!!.also { it.timeZone = TimeZone.getDefault() }.format(Date())

        private val dateFormat = object : ThreadLocal<SimpleDateFormat>() {
            override fun initialValue() = SimpleDateFormat("yyyy-MM-dd", Locale.US).also { it.timeZone = TimeZone.getDefault() }
        }

        // This is local midnight in the default zone: at 15:30 it returns the millis of
        // 00:00:00.000 of the same day.
        private fun todayStartMillis(): Long {
            val cal = Calendar.getInstance(TimeZone.getDefault())
            cal.set(Calendar.HOUR_OF_DAY, 0)
            cal.set(Calendar.MINUTE, 0)
            cal.set(Calendar.SECOND, 0)
            cal.set(Calendar.MILLISECOND, 0)
            return cal.timeInMillis
        }
    }
}
