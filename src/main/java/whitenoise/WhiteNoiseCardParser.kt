/*
 * Turns chat card text into a WhiteNoiseChatCardPayload, returning null for blank text, malformed
 * JSON or non-object JSON. Payloads with schemaVersion 2 must also pass a strict shape check on
 * the raw JSON tree; other versions are accepted as Gson maps them.
 */
package whitenoise

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.soltarex.somo.feature.chat.whitenoise.WhiteNoiseChatCardPayload

object WhiteNoiseCardParser {
    fun parsePayload(text: String?): WhiteNoiseChatCardPayload? {
        val cleanText = text?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        return try {
            // A JSON array or primitive, such as [1], is not an object and yields null.
            val json = JsonParser().parse(cleanText).takeIf { it.isJsonObject }?.asJsonObject
                ?: return null
            val payload = Gson().fromJson(json, WhiteNoiseChatCardPayload::class.java)
            // The raw tree is checked rather than the mapped object, so wrong JSON types cannot be
            // hidden by Gson defaults.
            payload.takeIf {
                it.schemaVersion != 2 || isValidV2Payload(json)
            }
        } catch (e: JsonSyntaxException) {
            null
        } catch (e: IllegalStateException) {
            null
        }
    }

    fun isValidV2Payload(json: JsonObject): Boolean {
        val schemaVersion = json.get("schemaVersion")
        // The value must be a JSON number that reads as 2; the string "2" fails, and so does 2.0,
        // whose text is "2.0".
        val schemaMatches = schemaVersion != null &&
            schemaVersion.isJsonPrimitive &&
            schemaVersion.asJsonPrimitive.isNumber &&
            schemaVersion.asString == "2"
        if (!schemaMatches) {
            return false
        }

        val requiredStringKeys = listOf(
            "componentType",
            "sceneId",
            "action",
            "source",
            "sourceMessageId",
            "messageScene",
        )
        if (requiredStringKeys.any { !hasStringProperty(json, it) }) {
            return false
        }

        val autoStart = json.get("autoStart")
        val autoStartIsBoolean = autoStart != null &&
            autoStart.isJsonPrimitive &&
            autoStart.asJsonPrimitive.isBoolean
        // requestId is required only when autoStart is true; false passes without it.
        val autoStartIsValid = autoStartIsBoolean &&
            (!autoStart!!.asBoolean || hasStringProperty(json, "requestId"))
        if (!autoStartIsValid) {
            return false
        }

        val onboardingElement = json.get("onboarding")
        if (onboardingElement == null || !onboardingElement.isJsonObject) {
            return false
        }
        val onboarding = onboardingElement.asJsonObject
        if (!hasStringProperty(onboarding, "version") || !hasStringProperty(onboarding, "status")) {
            return false
        }

        val status = onboarding.get("status").asString
        // Only status "ACTIVE" also requires a string currentQuestionId.
        return status != "ACTIVE" || hasStringProperty(onboarding, "currentQuestionId")
    }

    fun hasStringProperty(json: JsonObject, key: String): Boolean {
        val value = json.get(key)
        // JSON null, numbers, booleans, objects and arrays all count as missing.
        return value != null && value.isJsonPrimitive && value.asJsonPrimitive.isString
    }
}
