/*
 * Merges an incoming practice component extra JSON string into an existing one and returns the
 * string to store. Session ids and display readiness come from
 * MindfulnessPracticeComponentPayload.decode on both strings. When the session ids agree, the
 * existing source can be carried onto the incoming object. The payload then picks the incoming
 * JSON if it is display ready. Otherwise, if only the existing JSON is display ready, it keeps the
 * existing JSON and copies just the progress fields from the incoming one onto it.
 */
package com.soltarex.somo.feature.mindfulness.domain.model

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

object MindfulnessPracticeComponentExtraMerger {
    private val gson = Gson()

    fun merging(incomingExtra: String?, existingExtra: String?): String? {
        // Incoming is trimmed, and blank input returns the existing extra untouched, even when
        // that is null.
        var normalizedIncoming = incomingExtra?.trim().orEmpty()
        if (normalizedIncoming.isEmpty()) {
            return existingExtra
        }

        val existingRoot = parseJsonObject(existingExtra)
        val existingSource = existingRoot?.get("source")
        val incomingRoot = parseJsonObject(normalizedIncoming)
        val incomingSessionId = MindfulnessPracticeComponentPayload.decode(normalizedIncoming)?.normalizedSessionId
        val existingSessionId = MindfulnessPracticeComponentPayload.decode(existingExtra)?.normalizedSessionId

        // Only differing, known session ids count as a mismatch
        val sessionIdMatches = incomingSessionId == null ||
            existingSessionId == null ||
            incomingSessionId == existingSessionId
        val incomingSource = incomingRoot?.get("source")
        // This is true only when the existing source is a primitive equal to the onboarding raw
        // value, so an object source never counts as base.
        val existingSourceIsBase = existingSource?.takeIf { it.isJsonPrimitive }?.asString ==
            MindfulnessSource.ONBOARDING.raw

        // The existing source replaces the incoming one when the incoming source is missing or
        // JSON null, or when the existing source is onboarding. For example, existing
        // {"sessionId":"a","source":"ONBOARDING"} and incoming {"sessionId":"a","source":"X"} give
        // incoming source ONBOARDING. Non-object incoming text is left as is.
        if (sessionIdMatches && existingSource != null &&
            (incomingSource == null || incomingSource.isJsonNull || existingSourceIsBase)
        ) {
            if (incomingRoot != null) {
                incomingRoot.add("source", existingSource)
                normalizedIncoming = incomingRoot.toString()
            }
        }

        // A display-ready incoming payload wins outright, including any source carried over above.
        if (MindfulnessPracticeComponentPayload.decode(normalizedIncoming)?.isDisplayReady == true) {
            return normalizedIncoming
        }
        if (MindfulnessPracticeComponentPayload.decode(existingExtra)?.isDisplayReady == true) {
            // If either side fails to parse as an object, the merge falls back to the incoming
            // string.
            val preservedRoot = parseJsonObject(existingExtra) ?: return normalizedIncoming
            val incomingUpdateRoot = parseJsonObject(normalizedIncoming) ?: return normalizedIncoming
            extractPracticeUpdate(incomingUpdateRoot).apply(preservedRoot)
            return runCatching { preservedRoot.toString() }
                .getOrDefault(normalizedIncoming)
        }
        return normalizedIncoming
    }

    /**
     * Each null field leaves the matching key in the target object untouched, so only values
     * present in the incoming JSON overwrite.
     */
    private class PracticeUpdate(
        val practiceIndex: Int?,
        val focusedDays: Int?,
        val progressPercent: Int?,
        val progressStep: String?,
        val status: String?
    ) {
        fun apply(root: JsonObject) {
            practiceIndex?.let { root.addProperty("practiceIndex", it) }
            focusedDays?.let { root.addProperty("focusedDays", it.coerceAtLeast(0)) }
            progressPercent?.let { root.addProperty("progressPercent", it) }
            progressStep?.let { root.addProperty("progressStep", it) }
            status?.let { root.addProperty("status", it) }

            // Only percent and step are mirrored into a nested mindfulnessMaterial object; index,
            // focusedDays and status stay top level.
            val materialRoot = root.getAsJsonObject("mindfulnessMaterial")
            val materialPercent = progressPercent
            val materialStep = progressStep
            if (materialRoot != null) {
                materialPercent?.let { materialRoot.addProperty("progressPercent", it) }
                materialStep?.let { materialRoot.addProperty("progressStep", it) }
            }
        }
    }

    private fun parseJsonObject(raw: String?): JsonObject? {
        if (raw.isNullOrBlank()) {
            return null
        }
        return runCatching {
            val parsed = JsonParser().parse(raw)
            if (parsed.isJsonObject) parsed.asJsonObject else null
        }.getOrNull()
    }

    private fun extractPracticeUpdate(root: JsonObject): PracticeUpdate {
        // Accepts only numeric primitives, so a quoted number such as "5" yields null and is not
        // applied.
        fun JsonElement?.intOrNull(): Int? {
            if (this == null || isJsonNull || !isJsonPrimitive) return null
            val primitive = asJsonPrimitive
            if (!primitive.isNumber) return null
            return primitive.asInt
        }

        fun JsonElement?.stringOrNull(): String? {
            if (this == null || isJsonNull || !isJsonPrimitive) return null
            val primitive = asJsonPrimitive
            if (!primitive.isString) return null
            return primitive.asString
        }

        val practiceIndex = root.get("practiceIndex").intOrNull()
        // Negative day counts are clamped to 0 here and again in apply.
        val focusedDays = root.get("focusedDays").intOrNull()?.coerceAtLeast(0)
        val progressPercent = root.get("progressPercent").intOrNull()
        val progressStep = root.get("progressStep").stringOrNull()
        val status = root.get("status").stringOrNull()

        return PracticeUpdate(
            practiceIndex = practiceIndex,
            focusedDays = focusedDays,
            progressPercent = progressPercent,
            progressStep = progressStep,
            status = status
        )
    }
}
