/*
 * Persists one welcome registration per chat session as a small versioned JSON record, under a key
 * made by hashing a device-provided salt with the session id. findMatchingState binds an unbound
 * registration to the first message and request ids it receives and afterwards accepts only that
 * pair. clearState retires a record by setting its revoked flag. Reads go through stringReader and
 * writes through SomoKV.putString. loadState treats any unreadable record as revoked, so such a
 * record never matches.
 */
package com.soltarex.somo.feature.chat.onboarding

import android.content.Context
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.soltarex.somo.basework.common.DeviceUtils
import com.soltarex.somo.basework.common.utils.SomoKV
import app.chat.onboarding.DispatchFunction
import app.chat.onboarding.Registration
import java.security.MessageDigest

class OnboardingWelcomeRegistrationStore(context: Context) {
    private val stringReader = DispatchFunction(7)
    private val stringWriter: (String, String) -> Unit = SomoKV::putString
    private val saltProvider: () -> Any? = { DeviceUtils.getDeviceId(context) }

    @Synchronized
    fun findMatchingState(sessionId: String, messageId: String, requestId: String): Registration? {
        // Blank ids are rejected with IllegalArgumentException before storage is read.
        require(!messageId.isBlank() && !requestId.isBlank())

        val registration = loadState(sessionId) ?: return null
        if (registration.revoked) return null

        val storedMessageId = registration.messageId
        // For example, a stored record without ids, given messageId m1 and requestId r1, is saved
        // with those ids and returned. A later call with m2 and r1 then returns null.
        return if (storedMessageId != null) {
            if (storedMessageId == messageId && registration.requestId == requestId) registration else null
        } else {
            val newRegistration = registration.copy(messageId = messageId, requestId = requestId)
            if (saveState(sessionId, newRegistration)) newRegistration else null
        }
    }

    @Synchronized
    fun loadState(sessionId: String): Registration? {
        val key = buildStorageKey(sessionId) ?: return null
        val raw = (stringReader.invoke(key) as String?) ?: return null
        if (raw.isBlank()) return null

        return try {
            val root = JsonParser().parse(raw).asJsonObject
            // Any other version, a missing or non-boolean revoked flag, or ids that are blank,
            // non-string or present one without the other all throw, and the record falls back to
            // revoked below.
            require(root["version"]?.asInt == 1)

            val requiredRevoked = root["revoked"]
            val revoked = requiredRevoked?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isBoolean }?.asBoolean
                ?: error("Missing welcome registration state")

            val messageId = getNonBlankString(root, "messageId")
            val requestId = getNonBlankString(root, "requestId")
            require((messageId == null) == (requestId == null))
            Registration(messageId = messageId, requestId = requestId, revoked = revoked)
        } catch (_: Throwable) {
            Registration(revoked = true)
        }
    }

    /**
     * Writes only the id fields that are set, so a record without ids reads back with both null.
     * Returns false only when no storage key can be built.
     */
    fun saveState(sessionId: String, registration: Registration): Boolean {
        val key = buildStorageKey(sessionId) ?: return false
        val root = JsonObject()
        root.addProperty("version", 1)
        root.addProperty("revoked", registration.revoked)
        registration.messageId?.let { root.addProperty("messageId", it) }
        registration.requestId?.let { root.addProperty("requestId", it) }
        stringWriter.invoke(key, root.toString())
        return true
    }

    @Synchronized
    fun clearState(sessionId: String) {
        val registration = loadState(sessionId) ?: return
        if (registration.revoked) return
        // The ids are kept and only revoked flips, so the session stays blocked instead of
        // becoming unbound again.
        saveState(sessionId, registration.copy(revoked = true))
    }

    // Hashes the salt and session id into a per-session storage key.
    private fun buildStorageKey(sessionId: String): String? {
        val salt = saltProvider.invoke() as String
        // A blank session id or salt gives no key, so loads return null and saves return false.
        if (sessionId.isBlank() || salt.isBlank()) return null

        val payload = listOf(salt, sessionId).joinToString("") { DispatchFunction(8)(it) as CharSequence }
        val digest = MessageDigest.getInstance("SHA-256").digest(payload.toByteArray(Charsets.UTF_8))
        // Each of the 32 SHA-256 digest bytes is mapped through DispatchFunction(9), and the
        // results are joined after the fixed prefix.
        return "ob_welcome_registration_${digest.joinToString("") { DispatchFunction(9)(it) as CharSequence }}"
    }

    private companion object {
        fun getNonBlankString(root: JsonObject, key: String): String? {
            val element = root[key] ?: return null
            require(element.isJsonPrimitive && element.asJsonPrimitive.isString && !element.asString.isBlank())
            return element.asString
        }
    }
}
