/*
 * Builds one mindfulness page with BraceletCalendarRepository.buildMindfulnessPage from hand-made
 * bracelet data and timeline rows, with no network, because the HistoryApiService is a reflective
 * proxy that throws on any call. Each test wires the same repository from a fresh SessionManager,
 * a FocusedDaysStore, a MindfulnessSource2 that yields no messages, and a ReviewDeletionService.
 * It then checks the beads at fixed positions counted back from today. The second test repeats the
 * build under an Arabic (Egypt) default locale to check that a bead's date still matches its day.
 */
package com.soltarex.somo.feature.history

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.analytics.FocusedDaysStore
import app.history.ReviewDeletionService
import app.history.bracelet.BraceletCalendarRepository
import app.history.bracelet.EmotionBraceletViewTracker
import app.history.bracelet.Makeup
import app.history.bracelet.Review
import com.lorvodex.xhs.xhsstorage.XhsKV
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.basework.common.notification.NotificationGuideStore
import com.soltarex.somo.feature.history.data.api.BraceletBead
import com.soltarex.somo.feature.history.data.api.BraceletData
import com.soltarex.somo.feature.history.data.api.BraceletToday
import com.soltarex.somo.feature.history.data.api.HistoryApiService
import com.soltarex.somo.feature.history.data.model.SolveVelItem
import com.soltarex.somo.feature.history.data.review.ReviewDeletionStore
import com.soltarex.somo.feature.history.mindfulness.data.MindfulnessDayStatus
import com.soltarex.somo.feature.history.mindfulness.data.MindfulnessTimelineType
import dagger.Lazy
import focussync.FocusSyncUseCase
import focussync.MessageSummary
import focussync.MindfulnessSource2
import java.lang.reflect.Proxy
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The stone bracelet of a day. 30 beads end on today; a day with a stone opens its
 * review, today without one starts today's practice, an earlier empty day offers a make-up; the
 * emotion list becomes the timeline.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BraceletPageTest {

    /**
     * Formats the date offset days from now as yyyy-MM-dd in GMT+08:00. Calendar.add on
     * DAY_OF_YEAR carries into MONTH and YEAR, so offset -1 on the first of a month gives the last
     * day of the month before. String.format uses the default locale, so this must run while that
     * locale writes 0-9.
     */
    private fun day(offset: Int): String {
        val c = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"))
        c.add(Calendar.DAY_OF_YEAR, offset)
        // Calendar.MONTH is zero-based, hence the +1.
        return String.format("%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))
    }

    @Test
    fun beadsAndTimeline_fromBraceletAndEmotionList() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        XhsKV.initialize(app, true)
        val session = SessionManager(app, Lazy { NotificationGuideStore(app) })
        // No request leaves buildMindfulnessPage, so the API is never called.
        val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(HistoryApiService::class.java)) { _, m, _ ->
            error("unexpected call ${m.name}")
        } as HistoryApiService
        // The same days store goes to both the repository and FocusSyncUseCase.
        val days = FocusedDaysStore(session)
        // Returns an empty message list and does nothing on sync.
        val source = object : MindfulnessSource2 {
            override suspend fun loadMindfulnessMessages(accountId: String) = emptyList<MessageSummary>()
            override suspend fun syncMindfulnessMessage(accountId: String, conversationId: String, updatedPayload: String, persistState: Boolean) {}
        }
        val repository = BraceletCalendarRepository(
            api, session, days, FocusSyncUseCase(source, days),
            ReviewDeletionService(api, session, ReviewDeletionStore(app)),
        )
        // One stone two days back, today RUNNING and a focused-day count of 5. day(-1) has no
        // bead, which is the make-up case checked below.
        val bracelet = BraceletData(
            beads = listOf(BraceletBead(sessionId = "s-1", targetDate = day(-2), stoneImageUrl = "https://img.example/stone.png")),
            today = BraceletToday(targetDate = day(0), status = "RUNNING"),
            focusedDays = 5,
        )
        // One timeline row whose id is built from cardId 42 and eventId 7.
        val timeline = listOf(SolveVelItem(cardId = 42, eventId = 7, imageUrl = "https://img.example/card.png"))

        // 1 and 3 are the timeline's current and total page, passed through to timelineCurrentPage
        // and timelineTotalPage. The last argument is the current time.
        val page = repository.buildMindfulnessPage(bracelet, timeline, 1, 3, Calendar.getInstance().time)

        // The page holds 30 beads even though the data lists only one.
        assertEquals(30, page.beads.size)
        assertEquals(5, page.focusedDayCount)
        // Today sits at position 28, so earlier days count back from it: day(-1) is 27 and day(-2)
        // is 26.
        val today = page.beads.single { it.position == 28 }
        assertEquals(EmotionBraceletViewTracker, today.action)
        assertEquals(MindfulnessDayStatus.RUNNING, today.status)
        val stone = page.beads.single { it.position == 26 }
        // A stone bead opens its review by session id, counts as COMPLETED and keeps the stone's
        // image URL.
        assertEquals(Review("s-1"), stone.action)
        assertEquals(MindfulnessDayStatus.COMPLETED, stone.status)
        assertEquals("https://img.example/stone.png", stone.imageURLString)
        // Yesterday has no bead, so it offers a make-up for its own date.
        assertEquals(Makeup(day(-1)), page.beads.single { it.position == 27 }.action)

        val item = page.timelineItems.single()
        // The id is live-<cardId>-<eventId>, so 42 and 7 give live-42-7. liveCardId carries the
        // card id as a Long.
        assertEquals("live-42-7", item.id)
        assertEquals(MindfulnessTimelineType.LIVE, item.type)
        assertEquals(42L, item.liveCardId)
        assertTrue(page.timelineCurrentPage == 1 && page.timelineTotalPage == 3)
    }

    @Test
    fun beadOfADay_foundUnderALocaleWithOtherDigits() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        XhsKV.initialize(app, true)
        val session = SessionManager(app, Lazy { NotificationGuideStore(app) })
        val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(HistoryApiService::class.java)) { _, m, _ ->
            error("unexpected call ${m.name}")
        } as HistoryApiService
        val days = FocusedDaysStore(session)
        val source = object : MindfulnessSource2 {
            override suspend fun loadMindfulnessMessages(accountId: String) = emptyList<MessageSummary>()
            override suspend fun syncMindfulnessMessage(accountId: String, conversationId: String, updatedPayload: String, persistState: Boolean) {}
        }
        val repository = BraceletCalendarRepository(
            api, session, days, FocusSyncUseCase(source, days),
            ReviewDeletionService(api, session, ReviewDeletionStore(app)),
        )
        // These dates are formatted before the locale switch, so they hold 0-9 digits.
        val bracelet = BraceletData(
            beads = listOf(BraceletBead(sessionId = "s-1", targetDate = day(-2), stoneImageUrl = "https://img.example/stone.png")),
            today = BraceletToday(targetDate = day(0), status = "RUNNING"),
            focusedDays = 5,
        )
        // A phone set to Arabic (Egypt): its number format writes other digits than 0-9.
        val saved = Locale.getDefault()
        // From here until the finally block, default-locale number formatting writes digits other
        // than 0-9.
        Locale.setDefault(Locale.forLanguageTag("ar-EG"))
        // The finally block restores the saved locale even if the build throws. A leaked ar-EG
        // default would change later tests in the same JVM.
        val page = try {
            repository.buildMindfulnessPage(bracelet, emptyList(), 1, 1, Calendar.getInstance().time)
        } finally {
            Locale.setDefault(saved)
        }

        // The bead two days back must still match its 0-9 date and become a reviewable stone. Day
        // keys written in other digits would match no bead.
        val stone = page.beads.single { it.position == 26 }
        assertEquals(MindfulnessDayStatus.COMPLETED, stone.status)
        assertEquals(Review("s-1"), stone.action)
    }
}
