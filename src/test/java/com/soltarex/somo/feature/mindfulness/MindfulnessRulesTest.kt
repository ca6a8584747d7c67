/*
 * Plain JVM tests, without Robolectric, of the mapper, the payload builder, the widget day key and
 * the snapshot merger. The shared session DTO has a padded id and exact enum names. Helper
 * functions build widget days and content in one zone. Another helper turns a day key into that
 * day's start in the same zone, so expiry times can be compared exactly.
 */
package com.soltarex.somo.feature.mindfulness

import app.mindfulness.MindfulnessMapper
import app.mindfulness.payload.MindfulnessPayload
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetCompletedDay
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetContent
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetContentDay
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetContentError
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetContentException
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetContentMerger
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetLocalDay
import com.soltarex.somo.feature.mindfulness.data.dto.MindfulnessH5ManifestDto
import com.soltarex.somo.feature.mindfulness.data.dto.MindfulnessSessionDto
import com.soltarex.somo.feature.mindfulness.domain.exception.MindfulnessException
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessSessionStatus
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessStep
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

/**
 * The rules the practice and the widgets rest on: mapping the session API's answers, the runtime
 * config check, the widget day key and the widget snapshot merge.
 */
class MindfulnessRulesTest {

    /**
     * The padded id exercises trimming; the status and step strings are the exact enum names the
     * mapper accepts.
     */
    private val session = MindfulnessSessionDto(
        sessionId = " s1 ",
        status = "RUNNING",
        targetDate = "2026-12-16",
        timeZone = "Asia/Shanghai",
        source = "HOME_ENTRY",
        progressStep = "WISH",
        progressPercent = 40,
    )

    @Test
    fun mapper_session_trimsIdAndRejectsUnknownStatus() {
        val mapped = MindfulnessMapper.toSessionOrThrow(session)
        assertEquals("s1", mapped.sessionId)
        assertEquals(MindfulnessSessionStatus.RUNNING, mapped.status)
        assertEquals(MindfulnessStep.WISH, mapped.progressStep)
        try {
            // Only the status differs in this copy, so the InvalidResponse can only come from its
            // lowercase spelling.
            MindfulnessMapper.toSessionOrThrow(session.copy(status = "running"))
            fail("lowercase status must be rejected")
        } catch (e: MindfulnessException.InvalidResponse) {
            // expected
        }
    }

    @Test
    fun mapper_manifest_fallsBackToAliasesAndDefaultEntry() {
        // Only the alias fields carry the version and bundle URL. The mapper must fall back to
        // them and default the entry. The cache key joins the version and the lowercased digest
        // with an underscore, so "1.2" and "ABC" give "1.2_abc".
        val manifest = MindfulnessMapper.toH5Manifest(
            MindfulnessH5ManifestDto(h5VersionAlias = "1.2", h5ZipAlias = "https://cdn/x.zip", sha256 = "ABC"),
        )!!
        assertEquals("1.2", manifest.version)
        assertEquals("https://cdn/x.zip", manifest.bundleUrl)
        assertEquals("index.html", manifest.entry)
        assertEquals("1.2_abc", manifest.cacheKey)
        // A manifest without any bundle URL maps to null.
        assertNull(MindfulnessMapper.toH5Manifest(MindfulnessH5ManifestDto(version = "1.2")))
    }

    @Test
    fun mapper_runtimeConfig_parsesJsonTextAndRejectsOtherTypes() {
        // Gson-style parsing yields every JSON number as a Double, so 1 comes back as 1.0.
        assertEquals(mapOf("a" to 1.0), MindfulnessMapper.toRuntimeConfigMap("{\"a\":1}"))
        // Blank text gives an empty map rather than an error, while a non-text value such as a
        // number throws InvalidRuntimeConfig.
        assertEquals(emptyMap<String, Any?>(), MindfulnessMapper.toRuntimeConfigMap("  "))
        try {
            MindfulnessMapper.toRuntimeConfigMap(42)
            fail("a number is no runtime config")
        } catch (e: MindfulnessException.InvalidRuntimeConfig) {
            // expected
        }
    }

    @Test
    fun payload_listsTheMissingRequiredFields() {
        val manifest = MindfulnessMapper.toH5Manifest(MindfulnessH5ManifestDto(version = "1.0", bundleUrl = "https://cdn/p.zip"))!!
        // A minimal runtime config with one entry for each section the payload checks, including a
        // quote given as text and another given as lines.
        val runtime = mapOf(
            "assets" to mapOf("backgroundImage" to "https://cdn/bg.webp"),
            "breathing" to mapOf("quotes" to listOf(mapOf("text" to "breathe"), mapOf("lines" to listOf("in", "out")))),
            "wish" to mapOf("items" to listOf("calm")),
            "stone" to mapOf("label" to "stone", "ariaLabel" to "stone", "imageUrl" to "https://cdn/stone.png"),
        )
        val built = MindfulnessPayload.buildPayload(runtime, MindfulnessMapper.toSessionOrThrow(session), manifest, emptyMap())
        // An empty list means every required field was filled; the step comes from the session's
        // progress step and the version from the manifest.
        assertEquals(emptyList<String>(), MindfulnessPayload.collectInvalidFields(built))
        assertEquals("WISH", built["step"])
        assertEquals("1.0", built["version"])

        // Dropping the stone section leaves exactly its three fields missing, named by dotted path
        // in that order.
        val noStone = MindfulnessPayload.buildPayload(runtime - "stone", MindfulnessMapper.toSessionOrThrow(session), manifest, emptyMap())
        assertEquals(listOf("stone.label", "stone.ariaLabel", "stone.imageUrl"), MindfulnessPayload.collectInvalidFields(noStone))
    }

    @Test
    fun localDay_rejectsMalformedKeysAndCrossesMonths() {
        // addDays rolls across the end of a year: the last day plus one gives the first day of the
        // next year.
        assertEquals("2026-01-01", WidgetLocalDay("2025-12-31").addDays(1, "Asia/Shanghai")!!.rawValue)
        try {
            // A key with an unpadded month and a day its month lacks must throw
            // IllegalArgumentException when the key is constructed.
            WidgetLocalDay("2026-2-30")
            fail("a malformed day key must be rejected")
        } catch (e: IllegalArgumentException) {
            // expected
        }
    }

    /**
     * Builds a day whose image URL embeds its date; all other fields are fixed.
     */
    private fun day(date: String, title: String) =
        WidgetContentDay(date, title, "https://cdn/$date.webp", "intro", arrayListOf("line"), "echo", 2)

    /**
     * All content shares one zone and fixed header values; only the days and the completed list
     * vary between calls.
     */
    private fun content(vararg days: WidgetContentDay, completed: List<WidgetCompletedDay> = emptyList()) =
        WidgetContent("Asia/Shanghai", 5, false, arrayListOf(*days), ArrayList(completed))

    /**
     * Parses the key in the content's zone, so the result is that day's local midnight in epoch
     * milliseconds.
     */
    private fun startOf(date: String): Long = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("Asia/Shanghai")
    }.parse(date)!!.time

    @Test
    fun merge_keepsEarlierDaysOfTheSameOwnerAndExpiresAfterTheLastCoveredDay() {
        // One hour past the start of the first day.
        val now1 = startOf("2026-12-16") + 3_600_000L
        val first = WidgetContentMerger.merge(
            null, "u1", WidgetLocalDay("2026-12-16"), "Asia/Shanghai", now1,
            content(day("2026-12-16", "a"), day("2026-12-17", "b")),
        )
        assertEquals(listOf("2026-12-16", "2026-12-17"), first.days.map { it.targetDate })
        // The content covers two days, so the snapshot expires at the start of the day after the
        // second one.
        assertEquals(startOf("2026-12-18"), first.expiresAtMillis)

        // The next fetch brings today only; tomorrow is kept from the first snapshot, and the
        // fresh day wins on today.
        val second = WidgetContentMerger.merge(
            first, "u1", WidgetLocalDay("2026-12-16"), "Asia/Shanghai", now1 + 60_000L,
            content(day("2026-12-16", "a2"), completed = listOf(WidgetCompletedDay("2026-12-16", null))),
        )
        assertEquals(listOf("a2", "b"), second.days.map { it.title })
        // The fresh content's completed list marks today as done in the merged snapshot.
        assertTrue(second.isCompleted("2026-12-16"))

        // Another owner's snapshot is never reused.
        val other = WidgetContentMerger.merge(
            first, "u2", WidgetLocalDay("2026-12-16"), "Asia/Shanghai", now1 + 60_000L,
            content(day("2026-12-16", "c")),
        )
        // For a different owner the earlier snapshot is dropped, so only the fresh day remains.
        assertEquals(listOf("2026-12-16"), other.days.map { it.targetDate })
    }

    @Test
    fun merge_rejectsContentThatDoesNotStartToday() {
        try {
            // There is no previous snapshot, and the content's first day is the one after today.
            WidgetContentMerger.merge(
                null, "u1", WidgetLocalDay("2026-12-16"), "Asia/Shanghai", startOf("2026-12-16"),
                content(day("2026-12-17", "x")),
            )
            fail("content starting tomorrow must be rejected")
        } catch (e: WidgetContentException) {
            // The exception's reason tells which rule failed.
            assertEquals(WidgetContentError.REQUESTED_DAY_MISMATCH, e.reason)
        }
    }
}
