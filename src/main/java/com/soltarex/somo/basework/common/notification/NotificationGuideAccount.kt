/*
 * Holds per-account notification guide progress and answers day-based timing questions from it. A
 * session is first captured as pending, then complete() folds it into the earliest and latest
 * completion records. Date checks compare yyyy-MM-dd strings in a given zone, so they count
 * calendar days rather than 24-hour spans.
 */
package com.soltarex.somo.basework.common.notification

import androidx.annotation.Keep
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@Keep
data class NotificationGuideAccount(
    var registeredHere: Boolean = false,
    var registrationTimeMillis: Long? = null,
    var emptyStoneShown: Boolean = false,
    var firstCompletion: NotificationGuideCompletion? = null,
    var lastCompletion: NotificationGuideCompletion? = null,
    val completedSessionIds: MutableSet<String> = mutableSetOf(),
    val pendingCompletions: MutableMap<String, NotificationGuideCompletion> = mutableMapOf(),
    val successfulTextMessageIds: MutableSet<String> = mutableSetOf()
) {
    fun capture(
        userId: String,
        sessionId: String,
        atMillis: Long,
        timeZoneId: String
    ): NotificationGuideCompletion? {
        if (userId.isBlank() || userId == "0" || sessionId.isBlank()) return null
        // A repeated session gets its existing pending entry back, so the original time is kept. A
        // session that is already completed yields null.
        pendingCompletions[sessionId]?.let { return it }
        if (sessionId in completedSessionIds ||
            sessionId == firstCompletion?.sessionId ||
            sessionId == lastCompletion?.sessionId
        ) return null
        return pendingCompletions.getOrPut(sessionId) {
            NotificationGuideCompletion(userId, sessionId, atMillis, timeZoneId)
        }
    }

    fun complete(completion: NotificationGuideCompletion) {
        // Acts only on a completion equal to the pending entry for its session, so stale or
        // repeated calls are ignored.
        if (pendingCompletions[completion.sessionId] != completion) return
        // The earliest time becomes first and the latest becomes last. On equal times the stored
        // record stays.
        if (firstCompletion == null || completion.atMillis < firstCompletion!!.atMillis) {
            firstCompletion = completion
        }
        if (lastCompletion == null || completion.atMillis > lastCompletion!!.atMillis) {
            lastCompletion = completion
        }
        completedSessionIds += completion.sessionId
        pendingCompletions.remove(completion.sessionId)
    }

    internal fun isDue(nowMillis: Long): Boolean {
        val completion = firstCompletion ?: return false
        val timeZone = TimeZone.getTimeZone(completion.timeZoneId)
        val dueDay = Calendar.getInstance(timeZone).apply {
            timeInMillis = completion.atMillis
            add(Calendar.DAY_OF_YEAR, 1)
        }
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { this.timeZone = timeZone }
        // Due from midnight at the start of the day after the first completion, in that
        // completion's zone. For example, a completion at 23:30 is due 30 minutes later.
        // Fixed-width date strings make string order match date order.
        return format.format(Date(nowMillis)) >= format.format(dueDay.time)
    }

    fun isEmptyStoneGuideDay(nowMillis: Long, timeZone: TimeZone): Boolean {
        val registeredAt = registrationTimeMillis ?: return false
        if (nowMillis < registeredAt || registeredAt <= 0L) return false
        val emptyStoneDay = Calendar.getInstance(timeZone).apply {
            timeInMillis = registeredAt
            // The registration day counts as day 1, so adding 3 days lands on day 4, and only that
            // single date matches.
            add(Calendar.DAY_OF_YEAR, EMPTY_STONE_GUIDE_DAY - 1)
        }
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { this.timeZone = timeZone }
        return today.format(Date(nowMillis)) == today.format(emptyStoneDay.time)
    }

    fun isMindfulnessPromptReady(nowMillis: Long): Boolean {
        if (!isDue(nowMillis)) return false
        val completion = lastCompletion ?: firstCompletion ?: return false
        if (completion.atMillis > nowMillis) return false
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
            timeZone = TimeZone.getTimeZone(completion.timeZoneId)
        }
        // Besides being due, the latest completion must fall on today's date in its own zone, for
        // example a second session finished today after a first one on an earlier day.
        return format.format(Date(nowMillis)) == format.format(Date(completion.atMillis))
    }

    fun isNewUser(nowMillis: Long, timeZone: TimeZone): Boolean {
        val registrationTime = registrationTimeMillis ?: return false
        if (registrationTime <= 0L || nowMillis < registrationTime) return false
        val registrationDay = Calendar.getInstance(timeZone).apply {
            timeInMillis = registrationTime
            add(Calendar.DAY_OF_YEAR, NEW_USER_CALENDAR_DAYS)
        }
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { this.timeZone = timeZone }
        // True on the registration date and the six dates after it, and false from the seventh day
        // after registration on.
        return today.format(Date(nowMillis)) < today.format(registrationDay.time)
    }

    fun recordSuccessfulTextMessage(messageId: String): Boolean {
        // Collection stops once 5 IDs are held. A duplicate ID makes add return false, so only new
        // IDs count toward the target.
        if (messageId.isBlank() || isConversationDue()) return false
        return successfulTextMessageIds.add(messageId)
    }

    fun isConversationDue(): Boolean = successfulTextMessageIds.size >= CONVERSATION_MESSAGE_TARGET

    companion object {
        const val CONVERSATION_MESSAGE_TARGET = 5
        private const val EMPTY_STONE_GUIDE_DAY = 4
        private const val NEW_USER_CALENDAR_DAYS = 7
    }
}
