/*
 * Loads the first-screen bracelet snapshot for today's calendar date under one captured auth
 * lease. Parts load inside coroutineScope, focused days sync from the raw data, and
 * buildCalendarPage assembles the result, stamped with the lease's account id. Errors come back as
 * failures and cancellation is rethrown.
 */
package app.history.bracelet

import kotlinx.coroutines.coroutineScope
import java.util.concurrent.CancellationException

suspend fun BraceletCalendarRepository.fetchBraceletData(): Result<MindfulnessSnapshot> {
    val handles = chinaCalendar()
    val calendarDate = handles.time
    val calendarDateKey = formatDate(handles)

    val authLease = sessionManager.captureAuthLease()
        ?: return Result.failure(IllegalStateException("请登录后重试"))
    val token = authLease.token
    val userId = authLease.accountId

    return try {
        val (raw, calendarParts) = coroutineScope { loadBraceletParts(token, calendarDateKey) }
        val (calendarBeads, focusedDayCount, monthIndex) = calendarParts
        // The lease is checked after loading and again after syncing, so a switched account
        // cancels the call instead of returning the previous account's data.
        if (!sessionManager.isCurrentAuthLease(authLease)) {
            throw CancellationException("Review account changed")
        }
        syncFocusedDays(raw)
        if (!sessionManager.isCurrentAuthLease(authLease)) {
            throw CancellationException("Review account changed")
        }

        Result.success( buildCalendarPage(
            data = raw,
            beads = calendarBeads,
            focusedDayCount = focusedDayCount,
            monthIndex = monthIndex,
            calendarDate = calendarDate,
        ).copy(accountUserId = userId))

    } catch (e: CancellationException) {
        throw e
    } catch (t: Throwable) {
        Result.failure(t)
    }
}
