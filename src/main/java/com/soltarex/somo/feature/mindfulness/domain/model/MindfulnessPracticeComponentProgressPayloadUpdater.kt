/*
 * Rewrites a mindfulness component payload JSON string with newer progress. The session overload
 * acts only on payloads whose sessionId matches a non-empty session id. It merges progress so it
 * does not move backwards: the percent takes the larger value, the step takes the higher rank, and
 * COMPLETED status is never overwritten. It returns the rewritten string when a top-level field
 * changed, and the original extra when nothing changed. The focusedDays overload acts only on
 * mindfulness COMPONENT payloads and returns null when nothing changed, so the two overloads
 * signal "no change" differently.
 */
package com.soltarex.somo.feature.mindfulness.domain.model

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlin.math.max

object MindfulnessPracticeComponentProgressPayloadUpdater {

    /**
     * Null means the session has no id, the extra is not a JSON object, or the extra belongs to
     * another session.
     */
    fun updatedExtra(extra: String?, session: MindfulnessSession): String? {
        val sessionId = session.sessionId
        if (sessionId.isEmpty()) {
            return null
        }
        val payload = parseObject(extra) ?: return null
        if (!matchesSession(payload, sessionId)) {
            return null
        }

        // Example: stored 40 and session 25 give 40; no stored value and session 120 give 100.
        val mergedPercent = mergedProgressPercent(intValue(payload.get("progressPercent")), session.progressPercent)
        val mergedStep = mergedProgressStep(
            existing = stringValue(payload.get("progressStep")),
            incoming = session.progressStep?.raw
        )
        val mergedStatus = mergedStatus(
            existing = stringValue(payload.get("status")),
            incoming = session.status?.raw
        )

        // Each setter sits to the left of the || so it always runs; writing changed || setX would
        // skip the remaining writes once one change was found.
        var changed = false
        changed = setInt(mergedPercent, "progressPercent", payload) || changed
        changed = setString(mergedStep, "progressStep", payload) || changed
        changed = setString(mergedStatus, "status", payload) || changed
        changed = setFocusedDays(session.focusedDays, payload) || changed

        // Edits to the nested material object do not set changed, so if only these differ the
        // original extra is returned and they are dropped.
        payload.getAsJsonObject("mindfulnessMaterial")?.let { material ->
            mergedPercent?.let { material.addProperty("progressPercent", it) }
            mergedStep?.let { material.addProperty("progressStep", it) }
        }

        return if (changed) {
            runCatching { payload.toString() }.getOrNull() ?: extra
        } else {
            extra
        }
    }

    /**
     * Returns null when focusedDays is null, the payload is not a mindfulness COMPONENT, or the
     * stored value already matches.
     */
    fun updatedExtra(extra: String?, focusedDays: Int?): String? {
        if (focusedDays == null) return null
        val payload = parseObject(extra) ?: return null
        if (!isMindfulnessComponent(payload)) return null
        return if (setFocusedDays(focusedDays, payload)) {
            runCatching { payload.toString() }.getOrNull()
        } else {
            null
        }
    }

    private fun parseObject(raw: String?): JsonObject? {
        if (raw.isNullOrBlank()) return null
        return runCatching {
            val parsed = JsonParser().parse(raw)
            if (parsed.isJsonObject) parsed.asJsonObject else null
        }.getOrNull()
    }

    private fun isMindfulnessComponent(payload: JsonObject): Boolean {
        val componentType = stringValue(payload.get("componentType"))
        val displayType = stringValue(payload.get("displayType"))
        return componentType == "mindfulness" && displayType == "COMPONENT"
    }

    private fun matchesSession(payload: JsonObject, sessionId: String): Boolean {
        return stringValue(payload.get("sessionId")) == sessionId
    }

    private fun setString(value: String?, key: String, payload: JsonObject): Boolean {
        // Blank values are never written, and the comparison uses the trimmed stored value.
        val next = value?.takeIf { it.isNotBlank() } ?: return false
        if (stringValue(payload.get(key)) == next) return false
        payload.addProperty(key, next)
        return true
    }

    private fun setInt(value: Int?, key: String, payload: JsonObject): Boolean {
        val next = value ?: return false
        // Only progressPercent is clamped to 0..100; other keys are written as given.
        val safeValue = if (key == "progressPercent") next.coerceIn(0, 100) else next
        if (intValue(payload.get(key)) == safeValue) return false
        payload.addProperty(key, safeValue)
        return true
    }

    private fun setFocusedDays(value: Int?, payload: JsonObject): Boolean {
        val next = value ?: return false
        // Example: -3 is written as 0, and it counts as no change if 0 is already stored.
        val safeValue = next.coerceAtLeast(0)
        if (intValue(payload.get("focusedDays")) == safeValue) return false
        payload.addProperty("focusedDays", safeValue)
        return true
    }

    private fun mergedProgressPercent(existing: Int?, incoming: Int?): Int? {
        if (existing == null) {
            return incoming?.let { it.coerceIn(0, 100) }
        }
        if (incoming == null) {
            return existing.coerceIn(0, 100)
        }
        return max(existing, incoming).coerceIn(0, 100)
    }

    /**
     * Ties go to incoming. An unknown incoming step ranks -1, so it loses to any known existing
     * step.
     */
    private fun mergedProgressStep(existing: String?, incoming: String?): String? {
        if (incoming == null) return existing
        if (existing == null) return incoming
        return if (stepRank(incoming) >= stepRank(existing)) incoming else existing
    }

    /**
     * Precedence is existing COMPLETED, then incoming COMPLETED, then existing EXPIRED, then
     * incoming, then existing; EXPIRED can still become COMPLETED.
     */
    private fun mergedStatus(existing: String?, incoming: String?): String? {
        if (existing == MindfulnessSessionStatus.COMPLETED.raw) return existing
        if (incoming == MindfulnessSessionStatus.COMPLETED.raw) return incoming
        if (existing == MindfulnessSessionStatus.EXPIRED.raw) return existing
        return incoming ?: existing
    }

    // Later steps rank higher; unknown steps rank lowest
    private fun stepRank(value: String): Int {
        return when (MindfulnessStep.from(value)) {
            MindfulnessStep.LOADING -> 0
            MindfulnessStep.ACCEPT -> 1
            MindfulnessStep.AFFIRM -> 2
            MindfulnessStep.WISH -> 3
            MindfulnessStep.RESULT -> 4
            null -> -1
        }
    }

    private fun stringValue(el: JsonElement?): String? {
        if (el == null || el.isJsonNull || !el.isJsonPrimitive) return null
        val primitive = el.asJsonPrimitive
        if (!primitive.isString) return null
        // Numbers and booleans read as null, and whitespace-only strings also become null.
        return primitive.asString.trim().takeIf { it.isNotEmpty() }
    }

    private fun intValue(el: JsonElement?): Int? {
        if (el == null || el.isJsonNull || !el.isJsonPrimitive) return null
        val primitive = el.asJsonPrimitive
        if (!primitive.isNumber) return null
        // Quoted numbers are rejected by the isNumber check, and a failing conversion yields null
        // instead of throwing.
        return runCatching { primitive.asInt }.getOrNull()
    }
}
