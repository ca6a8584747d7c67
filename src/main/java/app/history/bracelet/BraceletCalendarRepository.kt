package app.history.bracelet

import android.util.SizeF
import app.analytics.FocusedDaysStore
import app.focus.PermanentTimedEvent
import app.history.toReviewDeleteTarget
import app.voice.VoiceAttachmentProvider
import com.google.gson.JsonElement
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.feature.chat.repository.MultiStepSuspendTask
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
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Builds the bracelet calendar page from the bracelet data and the emotion timeline.
 */
class BraceletCalendarRepository(
    internal val portraitService: HistoryApiService,
    internal val sessionManager: SessionManager,
    internal val dayIndexMapper: FocusedDaysStore,
    internal val deferredTimedEvent: PermanentTimedEvent,
    internal val handoff: VoiceAttachmentProvider,
) : FoldablePageLevelSceneActionHandler {
    internal fun buildMindfulnessPage(
        bracelet: BraceletData?,
        timeline: List<SolveVelItem>,
        timelinePageNo: Int,
        timelinePageSize: Int,
        now: Date,
    ): MindfulnessSnapshot {
        // A bead without an image, a non-empty targetDate or a non-empty sessionId is dropped.
        // Dropped beads show no image and are not counted in resolved.size.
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
        // Beads are keyed by their yyyy-MM-dd string, compared against formatDate output. If two
        // beads share a date, the later one in the list wins.
        val beadLookup = resolved.associateBy { it.date }
        // Positions run from -1 to 28, 30 beads in all, and position 28 is today. Each bead's day
        // is now shifted by (offset - 28) days, so position 0 is 28 days ago and position -1 is 29
        // days ago.
        val beads = (-1..28).map { offset ->
            val calendar = chinaCalendar().apply {
                time = now
                add(Calendar.DAY_OF_YEAR, offset - 28)
            }
            val date = formatDate(calendar)
            val beadDetail = beadLookup[date]
            val today = bracelet?.today
            BraceletBeadInfo(
                position = offset,
                dayNumber = calendar.get(Calendar.DAY_OF_MONTH),
                date = date,
                weekday = if (offset == 28) {
                    "Today"
                } else {
                    // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes
                    // weekDayNames directly.
                    weekDayNames[(calendar.get(Calendar.DAY_OF_WEEK) - 1).coerceIn(0, weekDayNames.lastIndex)]
                },
                status = when {
                    // A resolved bead always marks its day completed, even today, before the
                    // bracelet's today status is consulted.
                    beadDetail != null -> MindfulnessDayStatus.COMPLETED
                    // Today's server status is used only when its targetDate is today's formatted
                    // date. An unknown raw status falls back to NOT_STARTED.
                    offset == 28 -> if (today?.targetDate == date) {
                        MindfulnessDayStatus.values().firstOrNull {
                            it.raw == today?.status
                        } ?: MindfulnessDayStatus.NOT_STARTED
                    } else {
                        MindfulnessDayStatus.NOT_STARTED
                    }
                    else -> MindfulnessDayStatus.NOT_STARTED
                },
                imageUrl = beadDetail?.imageUrl,
                cardSize = defaultCardSize,
                isEnabled = beadDetail != null,
                destination = beadDetail?.let { bd ->
                    TapReviewTransition(sessionId = bd.sessionId)
                } ?: if (offset == 28) {
                    // Today without a bead opens SceneAttachmentProvider. Earlier days without a
                    // bead replay their own date.
                    SceneAttachmentProvider
                } else {
                    BeadReplaySession(targetDate = date)
                },
            )
        }
        // currentDay uses focusedDays only when it is positive. Otherwise it counts the beads that
        // resolved.
        return MindfulnessSnapshot(
            nickname = sessionManager.nickname,
            currentDay = bracelet?.focusedDays?.takeIf { it > 0 } ?: resolved.size,
            monthText = chinaCalendar().apply {
                // Calendar.MONTH is zero-based, so March gives 2, then 3 after the +1, then
                // chineseMonthNames[2].
                time = now
            }.get(Calendar.MONTH).plus(1).let { month ->
                chineseMonthNames.getOrNull(month - 1)?.let { "${it}月" } ?: "${month}月"
            },
            yearMonthText = ChineseMonths.formatYearMonth(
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
                        bead.isToday -> "Today"
                        else -> bead.weekday
                    }
                },
            beads = beads,
            timelineItems = timeline.mapNotNull { item -> item.toTimelineItem() },
            timelinePageNo = timelinePageNo,
            timelinePageSize = timelinePageSize,
            isEmpty = bracelet?.beads?.isEmpty(),
            null,
        )
    }

    /**
     * Stores the bracelet's focused-day count and syncs the resulting value.
     * Failures other than cancellation are ignored.
     */
    internal suspend fun syncFocusedDays(bracelet: BraceletData?) {
        val focused = bracelet?.focusedDays
        val userId = FocusedDaysStore.saveFocusedDaysForUser(
            dayIndexMapper = dayIndexMapper,
            focusedDays = focused ?: run {
                return
            },
        ) ?: return
        try {
            deferredTimedEvent.sync(userId = userId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Sync failures are ignored.
        }
    }

    /**
     * A new formatter is built on each call because SimpleDateFormat keeps mutable state. Text
     * that does not parse gives null.
     */
    internal fun String.parseDate(): Date? {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("GMT+08:00")
        }
        return runCatching { format.parse(this) }.getOrNull()
    }

    internal companion object {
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
         * Every date here is computed in a fixed UTC+8 offset with no daylight saving. This keeps
         * day boundaries the same on every device.
         */
        fun chinaCalendar(): Calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"))

        fun formatDate(calendar: Calendar): String = String.format(
            "%04d-%02d-%02d",
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH),
        )

        /**
         * A zero or negative value means the current month. Live items with no card timestamp and
         * all mindfulness items therefore land in the current month.
         */
        fun formatYearMonth(value: Long): String {
            val calendar = chinaCalendar()
            if (value > 0L) {
                calendar.timeInMillis = value
            }
            return String.format("%04d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1)
        }

        fun String?.parseJsonObject(): JSONObject? {
            // Null, empty or malformed text all yield null rather than throwing.
            if (isNullOrEmpty()) return null
            return runCatching { JSONObject(this) }.getOrNull()
        }

        /** Picks the stone image: image JSON url, then direct url, then the payload's imageUrl or the image for its kind. */
        fun resolveStoneImageUrl(bead: BraceletBead): String? {
            // optString returns "" for a missing key, so empty strings count as absent at each
            // step.
            bead.stoneImageJson.parseJsonObject()?.optString("url")?.takeIf { it.isNotEmpty() }?.let {
                return it
            }
            bead.stoneImageUrl?.takeIf { it.isNotEmpty() }?.let {
                return it
            }
            val obj = bead.stonePayloadJson.parseJsonObject() ?: return null
            obj.optString("imageUrl").takeIf { it.isNotEmpty() }?.let { return it }
            val kind = obj.optString("kind").takeIf { it.isNotEmpty() } ?: return null
            // stoneImages is looked up by the payload's kind, e.g. kind "a" reads
            // stoneImages["a"].
            return obj.optJSONObject("stoneImages")?.optString(kind)?.takeIf { it.isNotEmpty() }
        }

        /**
         * Maps a timeline entry to a mindfulness or live item; returns null when required fields are missing.
         */
        fun SolveVelItem.toTimelineItem(): MindfulnessTimelineItem? {
            // Entries that have no delete target are never shown.
            if (toReviewDeleteTarget() == null) {
                return null
            }
            return if (trackType == MindfulnessTimelineType.MINDFULNESS.raw) {
                val s = mindfulnessSession
                val sidNonEmpty = s?.sessionId?.takeIf { it.isNotEmpty() }
                // The session's own id wins over the entry's id, and one of them must be
                // non-empty.
                val sid = sidNonEmpty ?: sessionId?.takeIf { it.isNotEmpty() } ?: return null
                // A null or empty status passes. Any other status except COMPLETED drops the
                // entry.
                if (s?.status?.isNotEmpty() == true && s.status != "COMPLETED") {
                    return null
                }
                val cover = imageUrl?.takeIf(String::isNotEmpty)
                    ?: backgroundImageUrl?.takeIf(String::isNotEmpty)
                    ?: return null
                val st = stoneImageUrl?.takeIf(String::isNotEmpty) ?: return null
                val rawEl: JsonElement? = s?.mindfulnessMaterial?.materialJson
                // Material can arrive as a JSON object or as a JSON string. Both are re-serialized
                // through JSONObject, so blank or malformed text becomes null.
                val json: String? = rawEl?.let { el ->
                    val src: String? = when {
                        el.isJsonObject -> el.toString()
                        el.isJsonPrimitive && el.asJsonPrimitive.isString -> el.asString
                        else -> return@let null
                    }
                    val t = src?.trim().orEmpty().takeIf { it.isNotEmpty() } ?: return@let null
                    t.parseJsonObject()?.toString()
                }
                MindfulnessTimelineItem(
                    id = "mindfulness-$sid",
                    type = MindfulnessTimelineType.MINDFULNESS,
                    yearMonth = formatYearMonth(0L),
                    timestamp = 0L,
                    wishText = selectedWishText,
                    imageSource = MindfulnessImageSource(cover),
                    stoneImageSource = MindfulnessImageSource(st),
                    mindfulnessOpen = MindfulnessTimelineOpenParams(
                        source = MindfulnessSource.TIMELINE_REVIEW,
                        mode = MindfulnessOpenMode.RESULT,
                        sessionId = sid,
                        targetDate = s?.targetDate?.takeIf { it.isNotEmpty() },
                        mindfulnessMaterialJson = json,
                    ),
                    cardId = null,
                    eventId = null,
                    cardDetail = null,
                    mbtiGroup = null,
                )
            } else {
                val cover = imageUrl?.takeIf { it.isNotEmpty() } ?: return null
                val firstCard = cardDetail.firstOrNull()
                val ts = firstCard?.timestamp ?: 0L
                // A card id of 0 counts as absent and falls back to the first card's id. If both
                // are 0, the id stays 0 and appears in the item id as "live-0-…".
                val cid = cardId.takeIf { it != 0L } ?: firstCard?.cardId?.takeIf { it != 0L } ?: 0L
                MindfulnessTimelineItem(
                    id = "live-$cid-$eventId",
                    type = MindfulnessTimelineType.LIVE,
                    yearMonth = formatYearMonth(ts),
                    timestamp = ts,
                    wishText = "Live 明信片",
                    imageSource = MindfulnessImageSource(cover),
                    stoneImageSource = null,
                    mindfulnessOpen = null,
                    cardId = cid,
                    eventId = eventId,
                    cardDetail = cardDetail.takeIf { it.isNotEmpty() },
                    mbtiGroup = chatHistory,
                )
            }
        }
    }

    override suspend fun fetchChatHistory(satellitePayload: String, trackType: String): Result<Any?> {
        // The fetch runs on the IO dispatcher.
        return withContext(Dispatchers.IO, MultiStepSuspendTask(this, satellitePayload, trackType))
    }

    override suspend fun fetchMindfulnessSummary(type: Int): Result<Any?> {
        return withContext(Dispatchers.IO, LoadPageSuspend(this, type))
    }

    override suspend fun fetchBraceletData(): Result<Any?> {
        return withContext(Dispatchers.IO, ContentLoader(this))
    }

    override suspend fun refreshBraceletData(): Result<Any?> {
        return handoff.refresh()
    }
}
