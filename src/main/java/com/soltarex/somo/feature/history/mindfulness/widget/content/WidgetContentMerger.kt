package com.soltarex.somo.feature.history.mindfulness.widget.content

import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Builds the snapshot the widgets draw from out of freshly fetched content and the snapshot saved
 * before. Days of the previous snapshot are kept for the window today..today+6 when it belongs to
 * the same owner and zone and has not expired; fresh days win on a shared date. The snapshot
 * expires at the start of the day after the last consecutive covered day.
 */
object WidgetContentMerger {

    /**
     * @throws WidgetContentException REQUESTED_DAY_MISMATCH when the content does not start with
     * [today], NON_CONTINUOUS_DAYS when its days leave a gap, COMPLETED_DAY_OUT_OF_RANGE when a
     * completed day lies in the future.
     */
    fun merge(
        previous: WidgetContentSnapshot?,
        ownerUserId: String,
        today: WidgetLocalDay,
        timeZone: String,
        nowMillis: Long,
        content: WidgetContent,
    ): WidgetContentSnapshot {
        val todayDate = today.rawValue
        @Suppress("UNCHECKED_CAST")
        val days = content.days as List<WidgetContentDay>
        @Suppress("UNCHECKED_CAST")
        val completed = content.completedDays as List<WidgetCompletedDay>
        if (days.firstOrNull()?.targetDate != todayDate) {
            throw WidgetContentException(WidgetContentError.REQUESTED_DAY_MISMATCH, "first day != requested")
        }
        days.forEachIndexed { index, day ->
            val expected = today.addDays(index, timeZone)?.rawValue
            if (day.targetDate != expected) {
                throw WidgetContentException(
                    WidgetContentError.NON_CONTINUOUS_DAYS,
                    "day[$index]=${day.targetDate}, expected=$expected",
                )
            }
        }
        completed.forEach {
            if (it.targetDate > todayDate) {
                throw WidgetContentException(WidgetContentError.COMPLETED_DAY_OUT_OF_RANGE, "completed=${it.targetDate}")
            }
        }
        val retentionEnd = today.addDays(6, timeZone)?.rawValue
            ?: throw WidgetContentException(WidgetContentError.NON_CONTINUOUS_DAYS, "invalid retention window")

        val merged = LinkedHashMap<String, WidgetDaySnapshot>()
        val reusable = previous?.takeIf {
            it.ownerUserId == ownerUserId && it.timeZone == timeZone &&
                it.generatedAtMillis in 1L..nowMillis && it.expiresAtMillis > nowMillis
        }
        reusable?.days?.filter { it.targetDate in todayDate..retentionEnd }?.forEach { merged[it.targetDate] = it }
        days.forEach { day ->
            @Suppress("UNCHECKED_CAST")
            merged[day.targetDate] = WidgetDaySnapshot(
                targetDate = day.targetDate,
                dayNumber = content.focusedDays,
                title = day.title,
                backgroundImageUrl = day.backgroundImageUrl,
                introQuote = day.introQuote,
                reflectionLines = ArrayList(day.reflectionLines as List<String>),
                echoCaption = day.echoCaption,
                originalQuoteCount = day.originalQuoteCount,
            )
        }
        val visibleDays = merged.values.sortedBy { it.targetDate }.take(7)

        var lastCovered = today
        for (offset in 0 until 7) {
            val date = today.addDays(offset, timeZone) ?: break
            if (!merged.containsKey(date.rawValue)) break
            lastCovered = date
        }
        val expiresDate = lastCovered.addDays(1, timeZone)?.rawValue
            ?: throw WidgetContentException(WidgetContentError.NON_CONTINUOUS_DAYS, "invalid expiry")
        val expiresAt = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
            this.timeZone = TimeZone.getTimeZone(timeZone)
            isLenient = false
        }.parse(expiresDate)?.time
            ?: throw WidgetContentException(WidgetContentError.NON_CONTINUOUS_DAYS, "invalid expiry")
        val completedDays = completed.sortedBy { it.targetDate }
        return WidgetContentSnapshot(
            ownerUserId = ownerUserId,
            timeZone = timeZone,
            focusedDays = content.focusedDays,
            inlinePlaybackEnabled = content.inlinePlaybackEnabled,
            days = visibleDays,
            completedDays = completedDays,
            generatedAtMillis = nowMillis,
            expiresAtMillis = expiresAt,
            contentVersion = contentVersion(timeZone, visibleDays, completedDays),
        )
    }

    /** The same days and completions give the same version, whoever fetched them and when. */
    private fun contentVersion(timeZone: String, days: List<WidgetDaySnapshot>, completed: List<WidgetCompletedDay>): String {
        val key = buildString {
            append(timeZone).append('|')
            days.forEach { append(it.targetDate).append(';').append(it.title).append(';').append(it.backgroundImageUrl).append('|') }
            completed.forEach { append(it.targetDate).append(';').append(it.stoneImageUrl.orEmpty()).append('|') }
        }
        return MessageDigest.getInstance("SHA-256").digest(key.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }.take(16)
    }
}
