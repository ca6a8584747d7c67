/*
 * Assembles the bracelet calendar snapshot. loadPage fetches the bracelet for an end day and the
 * first timeline page under one auth lease, then stores and syncs the focused-day count.
 * buildMindfulnessPage then turns both into a 30-bead window plus timeline items. All day
 * arithmetic and yyyy-MM-dd strings use a fixed GMT+08:00 zone through chinaCalendar, formatDate
 * and parseDate, independent of the device zone. fetchSnapshot and loadRange differ only in the
 * end day they hand to loadPage, while companion helpers resolve stone images and map timeline
 * entries, dropping those that lack required fields.
 */
package app.history.bracelet

import android.util.SizeF
import app.analytics.FocusedDaysStore
import app.history.ReviewDeletionService
import app.review.toReviewDeleteTarget
import focussync.FocusSyncUseCase
import com.google.gson.JsonElement
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.feature.history.data.api.BraceletBead
import com.soltarex.somo.feature.history.data.api.BraceletData
import com.soltarex.somo.feature.history.data.api.HistoryApiService
import com.soltarex.somo.feature.history.data.model.SolveVelItem
import com.soltarex.somo.feature.history.mindfulness.data.MindfulnessDayStatus
import com.soltarex.somo.feature.history.mindfulness.data.MindfulnessTimelineType
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessOpenMode
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessSource
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Builds the bracelet calendar page from the bracelet data and the emotion timeline.
 */
class BraceletCalendarRepository(
    internal val portraitService: HistoryApiService,
    internal val sessionManager: SessionManager,
    internal val dayIndexMapper: FocusedDaysStore,
    internal val deferredTimedEvent: FocusSyncUseCase,
    internal val handoff: ReviewDeletionService,
) : BraceletRepositoryContract {
    /**
     * This is pure mapping with no I/O, and now is the window's last day. A null bracelet still
     * yields 30 beads, all NOT_STARTED, with a focused-day count of zero.
     */
    internal fun buildMindfulnessPage(
        bracelet: BraceletData?,
        timeline: List<SolveVelItem>,
        timelineCurrentPage: Int,
        timelineTotalPage: Int,
        now: Date,
    ): MindfulnessSnapshot {
        // A bead is dropped here if it lacks an image, a target date or a session id. Its day then
        // falls back to the not-started status and the Makeup or today action.
        val resolved = bracelet?.beads
            ?.mapNotNull { bead ->
                val imageUrl = resolveStoneImageUrl(bead) ?: return@mapNotNull null
                val targetDate = bead.targetDate?.takeIf(String::isNotEmpty) ?: return@mapNotNull null
                val sessionId = bead.sessionId?.takeIf(String::isNotEmpty) ?: return@mapNotNull null
                ResolvedBead(
                    date = targetDate,
                    sessionId = sessionId,
                    imageUrl = imageUrl,
                )
            }
            .orEmpty()
        // If two beads share a date, associateBy keeps the later one in list order.
        val beadLookup = resolved.associateBy { it.date }
        // Offsets -1 through 28 give 30 days, each offset - 28 days from now. So offset 28 is
        // today, 27 is yesterday and -1 is 29 days back. position keeps the offset, which the
        // weekday labels below select by.
        val beads = (-1..28).map { offset ->
            val calendar = chinaCalendar().apply {
                time = now
                add(Calendar.DAY_OF_YEAR, offset - 28)
            }
            val date = formatDate(calendar)
            val beadDetail = beadLookup[date]
            val today = bracelet?.today
            MindfulnessBeadModel(
                position = offset,
                displayDay = calendar.get(Calendar.DAY_OF_MONTH),
                date = date,
                weekday = if (offset == 28) {
                    "Today"
                } else {
                    // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so Sunday maps to index 0,
                    // "Sun". coerceIn only keeps the index inside the list.
                    weekDayNames[(calendar.get(Calendar.DAY_OF_WEEK) - 1).coerceIn(0, weekDayNames.lastIndex)]
                },
                status = when {
                    beadDetail != null -> MindfulnessDayStatus.COMPLETED
                    // Today's server status is used only when its targetDate equals today's
                    // formatted date. A raw value matching no enum entry falls back to
                    // NOT_STARTED. A resolved bead on any day, today included, takes precedence as
                    // COMPLETED.
                    offset == 28 -> if (today?.targetDate == date) {
                        MindfulnessDayStatus.values().firstOrNull {
                            it.raw == today?.status
                        } ?: MindfulnessDayStatus.NOT_STARTED
                    } else {
                        MindfulnessDayStatus.NOT_STARTED
                    }
                    else -> MindfulnessDayStatus.NOT_STARTED
                },
                imageURLString = beadDetail?.imageUrl,
                size = defaultCardSize,
                rotatesWithThread = beadDetail != null,
                action = beadDetail?.let { bd ->
                    Review(sessionId = bd.sessionId)
                } ?: if (offset == 28) {
                    // Today without a bead starts today's practice. Earlier days without a
                    // bead make up their own date.
                    EmotionBraceletViewTracker
                } else {
                    Makeup(targetDate = date)
                },
            )
        }
        // focusedDayCount prefers the server count when it is positive, else it counts resolved
        // beads; focusedDays 0 with four usable beads gives 4. For monthTitle, Calendar.MONTH is
        // zero-based: April gives 3, plus 1 is 4, and index 3 picks 四, shown as 四月. accountUserId
        // stays null here and is set by loadPage.
        return MindfulnessSnapshot(
            title = sessionManager.nickname,
            focusedDayCount = bracelet?.focusedDays?.takeIf { it > 0 } ?: resolved.size,
            monthTitle = chinaCalendar().apply {
                time = now
            }.get(Calendar.MONTH).plus(1).let { month ->
                chineseMonthNames.getOrNull(month - 1)?.let { "${it}月" } ?: "${month}月"
            },
            yearMonthTitle = ChineseMonths.formatYearMonth(
                formatDate(
                    chinaCalendar().apply {
                        time = now
                    },
                ),
            ),
            weekdayLabels = beads.filter { it.position in 22..28 }
                .sortedBy { it.position }
                .mapNotNull { bead ->
                    when {
                        // Only positions 22..28, the last seven days in ascending order, reach
                        // this mapping, so the labels form one row ending on today.
                        bead.isToday -> "Today"
                        else -> bead.weekday
                    }
                },
            beads = beads,
            timelineItems = timeline.mapNotNull { item -> item.toTimelineItem() },
            timelineCurrentPage = timelineCurrentPage,
            timelineTotalPage = timelineTotalPage,
            recentPracticeListEmpty = bracelet?.beads?.isEmpty(),
            accountUserId = null,
        )
    }

    /**
     * Stores the bracelet's focused-day count and syncs the resulting value.
     * Failures other than cancellation are ignored.
     */
    internal suspend fun syncFocusedDays(bracelet: BraceletData?) {
        // With no focused count in the response nothing is stored or synced, and the same holds
        // when saving returns null.
        val focused = bracelet?.focusedDays ?: return
        val previous = FocusedDaysStore.readCurrentFocusedDays(dayIndexMapper)
        val saved = FocusedDaysStore.saveCurrentFocusedDays(dayIndexMapper, focused) ?: return
        // Only a change of a known count is carried into the stored mindfulness cards.
        val delta = if (previous == null) 0 else saved - previous
        // If the stored count was 5 and the server now reports 7, delta is 2, while a first save
        // gives 0. coroutineScope waits for work started in it. Cancellation is rethrown so it
        // still propagates, whereas other failures are swallowed.
        try {
            coroutineScope { deferredTimedEvent.addFocusedSessionDays(this, delta) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Sync failures are ignored.
        }
    }

    /**
     * This uses the same GMT+08:00 zone as chinaCalendar, so a parsed day formats back to the same
     * string. It creates a new formatter per call, and unparseable text yields null instead of
     * throwing.
     */
    internal fun String.parseDate(): Date? {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("GMT+08:00")
        }
        return runCatching { format.parse(this) }.getOrNull()
    }

    internal companion object {
        /**
         * This is the size of the single timeline page loadPage requests; only page 1 is fetched
         * here.
         */
        const val TIMELINE_PAGE_SIZE = 20
        /**
         * Every bead in the window gets this 58 by 58 size.
         */
        val defaultCardSize = SizeF(58f, 58f)
        val weekDayNames = listOf("Sun", "Mon", "Tues", "Wed", "Thur", "Fri", "Sat")
        val chineseMonthNames = listOf(
            "一",
            "二",
            "三",
            "四",
            "五",
            "六",
            "七",
            "八",
            "九",
            "十",
            "十一",
            "十二",
        )

        /**
         * Every day boundary in this class comes from this fixed UTC+8 zone rather than the device
         * zone.
         */
        fun chinaCalendar(): Calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"))

        /**
         * Calendar.MONTH is zero-based, hence the +1. The zero-padded result is both the bead
         * lookup key and the date sent in the bracelet request.
         */
        fun formatDate(calendar: Calendar): String = String.format(
            Locale.US,
            "%04d-%02d-%02d",
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH),
        )

        /**
         * A value of zero or less keeps the current instant, so callers passing 0L get the current
         * month.
         */
        fun formatYearMonth(value: Long): String {
            val calendar = chinaCalendar()
            if (value > 0L) {
                calendar.timeInMillis = value
            }
            return String.format(Locale.US, "%04d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1)
        }

        /**
         * Null, empty and malformed text all become null, so callers can chain calls without
         * try/catch.
         */
        fun String?.parseJsonObject(): JSONObject? {
            if (isNullOrEmpty()) return null
            return runCatching { JSONObject(this) }.getOrNull()
        }

        /** Picks the stone image: image JSON url, then direct url, then the payload's imageUrl or the image for its kind. */
        fun resolveStoneImageUrl(bead: BraceletBead): String? {
            // optString returns an empty string for a missing key, so each emptiness check lets
            // the next source be tried. Without imageUrl, the payload needs both kind and a
            // matching stoneImages entry.
            bead.stoneImageJson.parseJsonObject()?.optString("url")?.takeIf { it.isNotEmpty() }?.let {
                return it
            }
            bead.stoneImageUrl?.takeIf { it.isNotEmpty() }?.let {
                return it
            }
            val obj = bead.stonePayloadJson.parseJsonObject() ?: return null
            obj.optString("imageUrl").takeIf { it.isNotEmpty() }?.let { return it }
            val kind = obj.optString("kind").takeIf { it.isNotEmpty() } ?: return null
            return obj.optJSONObject("stoneImages")?.optString(kind)?.takeIf { it.isNotEmpty() }
        }

        /**
         * Maps a timeline entry to a mindfulness or live item; returns null when required fields are missing.
         */
        fun SolveVelItem.toTimelineItem(): MindfulnessTimelineItem? {
            // An entry is dropped if it has no delete target, before either branch is chosen.
            if (toReviewDeleteTarget() == null) {
                return null
            }
            return if (trackType == MindfulnessTimelineType.MINDFULNESS.raw) {
                val session = mindfulnessSession
                // The mindfulness session's id wins over the entry's own id, and with neither the
                // entry is dropped.
                val sidNonEmpty = session?.sessionId?.takeIf { it.isNotEmpty() }
                val sid = sidNonEmpty ?: sessionId?.takeIf { it.isNotEmpty() } ?: return null
                // A null or empty status passes, while any status other than COMPLETED drops the
                // entry.
                if (session?.status?.isNotEmpty() == true && session.status != "COMPLETED") {
                    return null
                }
                // The cover falls back from imageUrl to backgroundImageUrl, and a stone image is
                // also required.
                val cover = imageUrl?.takeIf(String::isNotEmpty)
                    ?: backgroundImageUrl?.takeIf(String::isNotEmpty)
                    ?: return null
                val st = stoneImageUrl?.takeIf(String::isNotEmpty) ?: return null
                val rawEl: JsonElement? = session?.mindfulnessMaterial?.materialJson
                // An object element is serialized and a string element is read as JSON text. After
                // trimming, it must parse as a JSONObject. Otherwise only the snapshot is null and
                // the item is still built.
                val json: String? = rawEl?.let { el ->
                    val src: String? = when {
                        el.isJsonObject -> el.toString()
                        el.isJsonPrimitive && el.asJsonPrimitive.isString -> el.asString
                        else -> return@let null
                    }
                    val t = src?.trim().orEmpty().takeIf { it.isNotEmpty() } ?: return@let null
                    t.parseJsonObject()?.toString()
                }
                // monthKey uses formatYearMonth(0L), the current month, and completedAtMs is 0
                // because this branch reads no completion time.
                MindfulnessTimelineItem(
                    id = "mindfulness-$sid",
                    type = MindfulnessTimelineType.MINDFULNESS,
                    monthKey = formatYearMonth(0L),
                    completedAtMs = 0L,
                    title = selectedWishText,
                    coverImage = MindfulnessImageSource(cover),
                    stoneImage = MindfulnessImageSource(st),
                    openParams = MindfulnessTimelineOpenParams(
                        source = MindfulnessSource.TIMELINE_REVIEW,
                        openMode = MindfulnessOpenMode.RESULT,
                        sessionId = sid,
                        targetDate = session?.targetDate?.takeIf { it.isNotEmpty() },
                        materialSnapshotJson = json,
                    ),
                    liveCardId = null,
                    liveEventId = null,
                    liveCardDetail = null,
                    liveChatHistory = null,
                )
            } else {
                // Any type other than MINDFULNESS is treated as live, and it needs only a cover
                // image.
                val cover = imageUrl?.takeIf { it.isNotEmpty() } ?: return null
                val firstCard = cardDetail.firstOrNull()
                val ts = firstCard?.timestamp ?: 0L
                // cardId falls back to the first card's id and then to 0, so cid 0 with eventId 7
                // gives the id live-0-7. Without a first card, ts is 0 and monthKey becomes the
                // current month.
                val cid = cardId.takeIf { it != 0L } ?: firstCard?.cardId?.takeIf { it != 0L } ?: 0L
                MindfulnessTimelineItem(
                    id = "live-$cid-$eventId",
                    type = MindfulnessTimelineType.LIVE,
                    monthKey = formatYearMonth(ts),
                    completedAtMs = ts,
                    title = "Live 明信片",
                    coverImage = MindfulnessImageSource(cover),
                    stoneImage = null,
                    openParams = null,
                    liveCardId = cid,
                    liveEventId = eventId,
                    liveCardDetail = cardDetail.takeIf { it.isNotEmpty() },
                    liveChatHistory = chatHistory,
                )
            }
        }
    }

    /** The first load: the 30 beads ending today. */
    override suspend fun fetchSnapshot(): Result<MindfulnessSnapshot> = loadPage(chinaCalendar().time)

    /** The 30 beads ending on [endDate] ("yyyy-MM-dd"); [startDate] is the window's first day. */
    override suspend fun loadRange(startDate: String, endDate: String): Result<MindfulnessSnapshot> {
        // An unparseable end date returns a failure rather than throwing. The parsed instant is
        // midnight UTC+8 of that day, which formats back to the same day in loadPage.
        val end = endDate.parseDate() ?: return Result.failure(IllegalArgumentException("bad endDate=$endDate"))
        return loadPage(end)
    }

    /**
     * Reads the bracelet ending on [now] (/api/bracelet) and the first page of the timeline (the
     * emotion list without the reviews hidden locally), under one auth lease; a lease that changed
     * meanwhile cancels the load.
     */
    private suspend fun loadPage(now: Date): Result<MindfulnessSnapshot> = withContext(Dispatchers.IO) {
        // Without an auth lease the load fails with a login message instead of throwing.
        val lease = sessionManager.captureAuthLease()
            ?: return@withContext Result.failure(IllegalStateException("请登录后重试"))
        try {
            // The request date is formatted in UTC+8, matching the day keys buildMindfulnessPage
            // computes.
            val response = portraitService.fetchBracelet(lease.token, formatDate(chinaCalendar().apply { time = now }))
            // This is thrown so the catch below wraps it as a failed result.
            if (!response.isSuccess) {
                throw IllegalStateException("bracelet api fail code=${response.code} msg=${response.msg}")
            }
            val bracelet = response.effectiveBracelet
            // getOrThrow turns a history failure into a failed result through the same catch.
            val timeline = handoff.loadHistory(1, TIMELINE_PAGE_SIZE).getOrThrow()
            // A lease is checked after each suspending step. A changed account throws
            // CancellationException, so the old account's data is not synced after the first check
            // and not returned after the second.
            if (!sessionManager.isCurrentAuthLease(lease)) throw CancellationException("Review account changed")
            syncFocusedDays(bracelet)
            if (!sessionManager.isCurrentAuthLease(lease)) throw CancellationException("Review account changed")
            // accountUserId is filled from the lease, which ties the snapshot to the account that
            // loaded it.
            Result.success(
                buildMindfulnessPage(bracelet, timeline.cardList, timeline.currentPage, timeline.totalPage, now)
                    .copy(accountUserId = lease.accountId),
            )
        } catch (e: CancellationException) {
            // This is rethrown so both coroutine cancellation and the account-change signal
            // propagate instead of becoming Result.failure.
            throw e
        } catch (t: Throwable) {
            Result.failure(t)
        }
    }
}
