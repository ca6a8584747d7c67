/*
 * Fetches widget content for one requested day through WidgetContentApi and returns a
 * WidgetContent only when every field passes strict checks. A logged-in real user with a token is
 * required before any call is made. Network and API failures are logged with the request details
 * and rethrown, while cancellation passes through without logging. Checks run in a fixed order:
 * top-level fields first, then each day's title, background, quotes and echo caption, then the
 * completed days. The first failure throws WidgetContentException with a specific
 * WidgetContentError, and the response's time zone and first day must finally match the request.
 */
package com.soltarex.somo.feature.history.mindfulness.widget.content

import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.core.network.ApiException
import dagger.Lazy
import java.util.concurrent.CancellationException

/**
 * 拉取并校验“小组件内容聚合”数据。
 */
class WidgetContentRepository(
    val sessionManager: SessionManager,
    val dispatcher: Lazy<WidgetContentApi>,
) {

    suspend fun fetchContent(request: MindfulnessDayQuery): WidgetContent {
        // Checked before the API is touched, so no request is sent without a bearer token; an
        // empty token fails even for a real user.
        if (!sessionManager.isRealUser() || sessionManager.getToken().isEmpty()) {
            throw IllegalStateException("widget content requires a logged-in real user")
        }
        val resp = try {
            // Numeric fields are sent as decimal strings, in the order listed.
            val response = dispatcher.get().fetchWidgetContent(
                bearer = "Bearer ${sessionManager.getToken()}",
                queryFields = linkedMapOf(
                    "targetDate" to request.targetDate,
                    "clientTimeZoneId" to request.clientTimeZoneId,
                    "clientUtcOffsetMinutes" to request.clientUtcOffsetMinutes.toString(),
                    "clientTimeZoneReportedAtMs" to request.clientTimeZoneReportedAtMs.toString(),
                    "requestId" to request.requestId,
                ),
            )
            // A delivered but unsuccessful envelope becomes an ApiException carrying the server
            // code and message, so it goes through the same logging path as transport errors.
            if (!response.isSuccess) throw ApiException(response.code, response.msg.orEmpty())
            response.data
        } catch (e: Throwable) {
            // Cancellation is rethrown first, so a cancelled coroutine is neither logged as a
            // failure nor handled as one.
            if (e is CancellationException) throw e
            SomoLog.w(
                "Widget/ContentRepo",
                "fetchContent failed: targetDate=${request.targetDate}, tz=${request.clientTimeZoneId}, offsetMin=${request.clientUtcOffsetMinutes}, reportedAt=${request.clientTimeZoneReportedAtMs}, localNow=${System.currentTimeMillis()}, requestId=${request.requestId}, err=$e"
            )
            throw e
        }
        // A successful envelope with null data is reported as its own error, separate from
        // transport failures.
        val data = resp ?: throw WidgetContentException(
            WidgetContentError.EMPTY_ENVELOPE,
            "data is null"
        )
        val timeZone = data.timeZone?.takeIf(String::isNotEmpty)
            ?: throw WidgetContentException(WidgetContentError.INVALID_TIME_ZONE, "timeZone missing")
        // The id must be at most 64 characters and must be one of the zone ids java.time reports
        // as available.
        if (timeZone.length > 64 ||
            timeZone !in WidgetContentValidator.timeZoneIds
        ) {
            throw WidgetContentException(
                WidgetContentError.INVALID_TIME_ZONE,
                "invalid timeZone=$timeZone",
            )
        }
        // The accepted range is 0 through 1000000 inclusive.
        if (data.focusedDays < 0 || data.focusedDays >= 1000001) {
            throw WidgetContentException(
                WidgetContentError.INVALID_FOCUSED_DAYS,
                "focusedDays=${data.focusedDays}",
            )
        }
        val rawDays = data.days.orEmpty()
        // One or two days are allowed. The first day is later compared with the requested date.
        if (rawDays.isEmpty()) {
            throw WidgetContentException(WidgetContentError.EMPTY_DAYS, "days empty")
        }
        if (rawDays.size > 2) {
            throw WidgetContentException(
                WidgetContentError.TOO_MANY_DAYS,
                "days=${rawDays.size} > 2",
            )
        }
        val rawCompletedDays = data.completedMindfulnessDays.orEmpty()
        // At most 31 completed days are allowed. An absent list counts as empty and is accepted.
        if (rawCompletedDays.size > 31) {
            throw WidgetContentException(
                WidgetContentError.TOO_MANY_COMPLETED_DAYS,
                "completedDays=${rawCompletedDays.size} > 31",
            )
        }

        // Tracks dates already accepted, so a targetDate that appears twice fails as DUPLICATE_DAY
        // instead of producing two entries.
        val seenDays = HashSet<String>()
        val days = rawDays.map { day ->
            val targetDate = day.targetDate?.takeIf(WidgetContentValidator::isValidDate)
            if (targetDate == null) {
                throw WidgetContentException(
                    WidgetContentError.INVALID_TARGET_DATE,
                    "day targetDate=${day.targetDate}",
                )
            }
            if (!seenDays.add(targetDate)) {
                throw WidgetContentException(
                    WidgetContentError.DUPLICATE_DAY,
                    "duplicate day=$targetDate",
                )
            }
            // The title is kept trimmed, but the 64-character limit below is measured on the
            // untrimmed server value, so surrounding spaces count toward it.
            val title = day.title?.trim()?.takeIf(String::isNotEmpty)
            if (title == null) {
                throw WidgetContentException(
                    WidgetContentError.EMPTY_TITLE,
                    "empty title @$targetDate",
                )
            }

            if (day.title!!.length > 64) {
                throw WidgetContentException(
                    WidgetContentError.OVERSIZED_FIELD,
                    "title too long @$targetDate",
                )
            }

            // A missing URL becomes an empty string, which isValidHttpsUrl rejects. Every day
            // therefore needs an https background of at most 2048 characters.
            val backgroundImageUrl = day.backgroundImageUrl.orEmpty()
            val safeBackgroundUrl = backgroundImageUrl
            if (safeBackgroundUrl.length > 2048 ||
                !WidgetContentValidator.isValidHttpsUrl(safeBackgroundUrl)
            ) {
                throw WidgetContentException(
                    WidgetContentError.INVALID_BACKGROUND_IMAGE_URL,
                    "invalid background @$targetDate",
                )
            }

            val breathing = day.widgetMaterial?.breathing
            val breathingQuotes = breathing?.quotes
            if (breathingQuotes == null) {
                throw WidgetContentException(
                    WidgetContentError.INVALID_QUOTE_COUNT,
                    "quotes missing @$targetDate",
                )
            }
            // Exactly two quotes are expected: index 0 is the introduction and index 1 is the
            // reflection.
            if (breathingQuotes.size != 2) {
                throw WidgetContentException(
                    WidgetContentError.INVALID_QUOTE_COUNT,
                    "quotes=${breathingQuotes.size} @$targetDate",
                )
            }
            val introductionSource = breathingQuotes[0]
            val introQuote = introductionSource.text?.trim()?.takeIf(String::isNotEmpty)
            // The introduction must be non-blank plain text, and having any lines array makes it
            // invalid. Its 128-character limit is also measured before trimming.
            if (introQuote == null || introductionSource.lines != null) {
                throw WidgetContentException(
                    WidgetContentError.INVALID_INTRODUCTION_QUOTE,
                    "introduction @$targetDate",
                )
            }
            if (introductionSource.text!!.length > 128) {
                throw WidgetContentException(
                    WidgetContentError.OVERSIZED_FIELD,
                    "introduction too long @$targetDate",
                )
            }
            val reflectionSource = breathingQuotes[1]
            // The reflection must carry exactly one of lines or text; if it has both or neither,
            // the result is null. Text is split on ASCII or full-width slashes, blank pieces are
            // dropped, and one or two lines must remain. For example, "calm／ breathe / " gives
            // [calm, breathe] and passes, while "a/b/c" gives three lines and fails.
            val reflectionLines = run {
                val hasLines = reflectionSource.lines != null
                val hasText = reflectionSource.text != null
                if (hasLines == hasText) {
                    return@run null
                }
                val lines = if (hasLines) {
                    reflectionSource.lines.orEmpty().mapNotNull { it.trim().takeIf(String::isNotEmpty) }
                } else {
                    reflectionSource.text.orEmpty()
                        .replace('／', '/')
                        .split('/')
                        .mapNotNull { it.trim().takeIf(String::isNotEmpty) }
                }
                lines.takeIf { it.size in 1..2 }
            }
            if (reflectionLines == null) {
                throw WidgetContentException(
                    WidgetContentError.INVALID_REFLECTION_QUOTE,
                    "reflection @$targetDate",
                )
            }
            // Each line is measured after trimming, unlike the title and introduction.
            if (reflectionLines.any { it.length > 128 }) {
                throw WidgetContentException(
                    WidgetContentError.OVERSIZED_FIELD,
                    "reflection too long @$targetDate",
                )
            }

            // The caption must be non-blank after trimming. The 32-character check below reads the
            // untrimmed caption, and the check above guarantees that its non-null chain holds.
            val rawEchoCaption = day.widgetMaterial?.echo?.caption?.trim()
                ?.takeIf(String::isNotEmpty)
            if (rawEchoCaption == null) {
                throw WidgetContentException(
                    WidgetContentError.EMPTY_ECHO_CAPTION,
                    "echo.caption @$targetDate",
                )
            }
            val echoCaption = rawEchoCaption
            if (day.widgetMaterial!!.echo!!.caption!!.length > 32) {
                throw WidgetContentException(
                    WidgetContentError.OVERSIZED_FIELD,
                    "echo.caption too long @$targetDate",
                )
            }

            // The quote count passed here is always 2, because any other count was rejected above.
            WidgetContentDay(
                targetDate,
                title,
                safeBackgroundUrl,
                introQuote,
                ArrayList(reflectionLines),
                echoCaption,
                breathingQuotes.size,
            )
        }

        // Completed days use their own duplicate set, so one date may appear both as a day and as
        // a completed day.
        val seenCompletedDays = HashSet<String>()
        val completedMindfulnessDays = rawCompletedDays.map { item ->
            val targetDate = item.targetDate?.takeIf(WidgetContentValidator::isValidDate)
            if (targetDate == null) {
                throw WidgetContentException(
                    WidgetContentError.INVALID_TARGET_DATE,
                    "completed targetDate=${item.targetDate}",
                )
            }
            if (!seenCompletedDays.add(targetDate)) {
                throw WidgetContentException(
                    WidgetContentError.DUPLICATE_COMPLETED_DAY,
                    "duplicate completed=$targetDate",
                )
            }
            // 完成日可以没有贴纸图。
            val stoneImageUrl = (item.stoneImageUrl ?: "")
                .takeIf { it.length <= 2048 && WidgetContentValidator.isValidHttpsUrl(it) }
            // A missing or unusable stone image URL becomes null instead of failing the whole
            // response.
            WidgetCompletedDay(
                targetDate = targetDate,
                stoneImageUrl = stoneImageUrl,
            )
        }

        // The time zone and first-day checks run inside also, after the result is built, so a
        // mismatch still throws and nothing is returned.
        return WidgetContent(
            timeZone,
            data.focusedDays,
            data.inlinePlaybackEnabled,
            ArrayList(days),
            ArrayList(completedMindfulnessDays),
        ).also {
            // 响应的时区与首日必须与请求一致。
            val expectedTimeZone = request.clientTimeZoneId
            val expectedPrimaryDay = request.targetDate
            if (timeZone != expectedTimeZone) {
                throw WidgetContentException(
                    WidgetContentError.UNEXPECTED_TIME_ZONE,
                    "expected=$expectedTimeZone, actual=$timeZone",
                )
            }
            // days is non-empty here, so first() cannot throw. For a request with targetDate
            // 2024-05-10, the first returned day must be exactly that string.
            val primaryDay = days.first().targetDate
            if (primaryDay != expectedPrimaryDay) {
                throw WidgetContentException(
                    WidgetContentError.REQUESTED_DAY_MISMATCH,
                    "expected=$expectedPrimaryDay, actual=$primaryDay",
                )
            }
            SomoLog.d(
                "Widget/ContentRepo",
                "fetchContent ok: days=${it.days.size}, focusedDays=${it.focusedDays}, completed=${it.completedDays.size}, inlinePlayback=${it.inlinePlaybackEnabled}"
            )
        }
    }
}
