/*
 * Maps an onboarding JSON payload onto nullable fields with Gson and offers checks on it: whether
 * it carries a fully filled question, and whether its status is known or terminal. Callers use
 * parseOnboardingPayload. It turns the text into a JsonObject through parseJsonObject, picks
 * either a nested "onboarding" object or the root itself, and binds that with the shared gson
 * instance. Every parse or bind failure ends in null rather than an exception.
 */
package com.soltarex.somo.feature.chat.onboarding

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName

@Keep
data class OnboardingPayload(
    @SerializedName("version")
    val version: String? = null,

    @SerializedName("status")
    val status: String? = null,

    @SerializedName("currentQuestionId")
    val currentQuestionId: String? = null,

    @SerializedName("questionId")
    val questionId: String? = null,

    @SerializedName("questionText")
    val questionText: String? = null,

    @SerializedName("options")
    val options: List<Option>? = null,

    @SerializedName("offTopic")
    val offTopic: Boolean? = null,

    @SerializedName("answerAccepted")
    val answerAccepted: Boolean? = null,

    @SerializedName("replyStatus")
    val replyStatus: String? = null,

    @SerializedName("replyMessageIds")
    val replyMessageIds: List<String>? = null,

    @SerializedName("whiteNoise")
    val whiteNoise: WhiteNoise? = null
) {
    @Keep
    data class Option(
        @SerializedName("optionId")
        val optionId: String = "",

        @SerializedName("text")
        val text: String = ""
    ) {
        override fun toString(): String {
            return "Option(optionId=$optionId, text=$text)"
        }
    }

    @Keep
    data class WhiteNoise(
        @SerializedName("sceneId")
        val sceneId: String = "",

        @SerializedName("autoPlay")
        val autoPlay: Boolean = false
    ) {
        override fun toString(): String {
            return "WhiteNoise(sceneId=$sceneId, autoPlay=$autoPlay)"
        }
    }

    // Gson may leave list entries null despite the declared types.
    @Suppress("UNCHECKED_CAST")
    val hasCompleteQuestion: Boolean
        get() = try {
            // The cast lets each entry be tested for null. For example, options [Option("a",
            // "Yes"), null] gives false, as does an empty list, and any exception thrown while
            // checking also yields false.
            val safeOptions = options as List<Option?>?
            !version.isNullOrBlank() &&
                !questionId.isNullOrBlank() &&
                !questionText.isNullOrBlank() &&
                !safeOptions.isNullOrEmpty() &&
                safeOptions.all { !it?.optionId.isNullOrBlank() && !it?.text.isNullOrBlank() }
        } catch (_: Throwable) {
            false
        }

    /**
     * A null status, or any status other than ACTIVE and the three terminal values, counts as
     * unknown.
     */
    fun isKnownStatus(): Boolean = status in STATUSES

    /**
     * ACTIVE is known but not terminal; a null status is neither.
     */
    fun isTerminal(): Boolean = status in TERMINAL_STATUSES

    companion object {
        @JvmField
        val TERMINAL_STATUSES = setOf("COMPLETED", "EXITED_TOPIC", "EXPIRED")
        private val STATUSES = TERMINAL_STATUSES + "ACTIVE"
        @JvmField
        val gson: Gson = Gson()

        /** The JSON object held by [json]; null when it is blank, malformed or not an object. */
        @JvmStatic
        fun parseJsonObject(json: String?): JsonObject? {
            if (json.isNullOrBlank()) return null
            return try {
                JsonParser.parseString(json).takeIf { it.isJsonObject }?.asJsonObject
            } catch (e: RuntimeException) {
                null
            }
        }

        /**
         * The onboarding payload carried by a message's protocolExtra: the "onboarding" object, or
         * the extra itself when it is the payload (it names a status or a question). Null otherwise.
         */
        @JvmStatic
        fun parseOnboardingPayload(extra: String?): OnboardingPayload? {
            val root = parseJsonObject(extra) ?: return null
            // A nested "onboarding" object wins. If that key holds a non-object, the root is used
            // instead when it names a status or a question id, so {"foo":1} yields null.
            val element = root.get("onboarding")?.takeIf { it.isJsonObject }
                ?: root.takeIf { it.has("status") || it.has("questionId") || it.has("currentQuestionId") }
                ?: return null
            return try {
                // A JSON value whose type does not fit a field, such as a string for options,
                // makes Gson throw, and the method then returns null.
                gson.fromJson(element, OnboardingPayload::class.java)
            } catch (e: RuntimeException) {
                null
            }
        }
    }
}
