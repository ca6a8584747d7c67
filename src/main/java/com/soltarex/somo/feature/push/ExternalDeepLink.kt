package com.soltarex.somo.feature.push

import com.soltarex.somo.feature.push.personalized.PersonalizedPushLink
import com.soltarex.somo.feature.push.personalized.PersonalizedPushLinkParser
import java.io.ByteArrayOutputStream
import java.io.UnsupportedEncodingException
import java.net.URI
import java.net.URISyntaxException
import java.nio.ByteBuffer
import java.nio.charset.CharacterCodingException
import java.nio.charset.CodingErrorAction

/**
 * Equality covers every field, and ExternalEntryQueue relies on it to detect duplicate entries.
 */
data class ExternalDeepLink(
    val target: ExternalTarget,
    val channel: String? = null,
    val campaignId: String? = null,
    val entrySource: String? = null,
    val touchId: String? = null,
    val pushId: String? = null,
    val personalizedPush: PersonalizedPushLink? = null,
    val needGreetingMessage: Boolean = false
) {
    @Throws(UnsupportedEncodingException::class)
    fun toUriString(): String {
        // Throws IllegalArgumentException for any combination that parse would reject, so only
        // links that pass the same rule are written.
        require(hasValidAttribution()) { "Invalid external deep link attribution" }
        // If the personalized parser yields a string, that string is returned as it is; otherwise
        // the plain form below is built.
        personalizedPush?.let { with(PersonalizedPushLinkParser) { it.toUriString() } }?.let { return it }

        val query = buildList {
            channel?.let { add("channel=$it") }
            campaignId?.let { add("campaign_id=$it") }
            entrySource?.let { add("entry_source=$it") }
            touchId?.let { add("touch_id=$it") }
            pushId?.let { add("push_id=$it") }
            if (needGreetingMessage) add("needGreetingMessage=true")
        }

        return "somox://${target.host}" + query.takeUnless { it.isEmpty() }?.let { query ->
            "?${query.joinToString("&")}"
        }.orEmpty()
    }

    companion object {
        private const val MAX_URI_LENGTH = 2048
        /**
         * matches needs the whole string to fit, so an identifier must be 1 to 64 ASCII letters,
         * digits, underscores or hyphens.
         */
        private val identifierPattern = Regex("[A-Za-z0-9_-]{1,64}")
        /**
         * Any query name outside this set makes parseParameters reject the whole link.
         */
        private val parameterNames = setOf(
            "channel",
            "campaign_id",
            "entry_source",
            "touch_id",
            "push_id",
            "needGreetingMessage"
        )

        /**
         * Catches Unicode space separators and ISO control characters as well as ordinary
         * whitespace.
         */
        private fun String.containsForbiddenCharacters(): Boolean = any { char ->
            char.isWhitespace() || Character.isSpaceChar(char) || char.isISOControl()
        }

        private fun ExternalDeepLink.hasNoPushIds(): Boolean = touchId == null && pushId == null

        /**
         * Both ids must be present, well formed and identical; for example, touch_id=a1 with
         * push_id=a2 fails.
         */
        private fun ExternalDeepLink.hasValidPushIds(): Boolean =
            touchId != null && pushId != null && identifierPattern.matches(touchId) && identifierPattern.matches(pushId) &&
                touchId == pushId

        private fun ExternalDeepLink.hasValidAttribution(): Boolean {
            // A personalized link must target CHAT and carry no other attribution.
            if (personalizedPush != null) {
                return target == ExternalTarget.CHAT &&
                    channel == null &&
                    campaignId == null &&
                    entrySource == null &&
                    touchId == null &&
                    pushId == null &&
                    !needGreetingMessage
            }

            // The greeting case needs a valid touchId on CHAT. entrySource and pushId may be left
            // out, but if given they must be push_chat and equal to touchId.
            if (needGreetingMessage) {
                val touchId = touchId ?: return false
                return target == ExternalTarget.CHAT &&
                    channel == null &&
                    campaignId == null &&
                    identifierPattern.matches(touchId) &&
                    (entrySource == null || entrySource == "push_chat") &&
                    (pushId == null || pushId == touchId)
            }

            // A channel may only be "campaign", with an optional valid campaign id and no push
            // fields; a campaign id without that channel is rejected.
            return when {
                channel != null -> {
                    channel == "campaign" &&
                        entrySource == null &&
                        touchId == null &&
                        pushId == null &&
                        (campaignId == null || identifierPattern.matches(campaignId))
                }
                campaignId != null -> false
                // Each push_ source needs its matching target and paired ids, each sms_ source
                // forbids ids, and any other source fails.
                entrySource != null -> when (entrySource) {
                    "push_chat" -> target == ExternalTarget.CHAT && hasValidPushIds()
                    "push_live" -> target == ExternalTarget.LIVE && hasValidPushIds()
                    "push_mindfulness" -> target == ExternalTarget.MINDFULNESS && hasValidPushIds()
                    "push_white_noise" -> target == ExternalTarget.WHITE_NOISE && hasValidPushIds()
                    "sms_home" -> target == ExternalTarget.HOME && hasNoPushIds()
                    "sms_mindfulness" -> target == ExternalTarget.MINDFULNESS && hasNoPushIds()
                    else -> false
                }
                else -> hasNoPushIds()
            }
        }

        /**
         * Returns an empty map for a missing or empty query. Returns null when a pair lacks "=",
         * uses an unknown or repeated name, or fails to decode; for example, "touch_id=a1&" fails
         * on its empty last part.
         */
        private fun parseParameters(rawQuery: String?): Map<String, String>? {
            if (rawQuery.isNullOrEmpty()) return emptyMap()

            val parameters = mutableMapOf<String, String>()
            rawQuery.split('&').forEach { part ->
                val separator = part.indexOf('=')
                if (separator < 0) return null

                val name = part.substring(0, separator).decodeUrlComponent() ?: return null
                // The name is decoded before it is checked, so an escaped spelling of an allowed
                // name is accepted.
                if (name !in parameterNames || name in parameters) return null

                parameters[name] = part.substring(separator + 1).decodeUrlComponent() ?: return null
            }
            return parameters
        }

        // Percent-decodes strictly: malformed escapes or invalid UTF-8 yield null.
        private fun String.decodeUrlComponent(): String? {
            val decoded = StringBuilder()
            var index = 0
            while (index < length) {
                if (this[index] != '%') {
                    decoded.append(this[index])
                    index += 1
                    continue
                }

                val bytes = ByteArrayOutputStream()
                // Consecutive escapes are collected into one byte run, so a multi-byte UTF-8
                // sequence such as %C3%A9 decodes as a single character.
                while (index < length && this[index] == '%') {
                    // Two hex digits must follow each percent sign; a trailing "%4" returns null.
                    if (index + 2 >= length) return null
                    val high = this[index + 1].digitToIntOrNull(16) ?: return null
                    val low = this[index + 2].digitToIntOrNull(16) ?: return null
                    bytes.write((high shl 4) or low)
                    index += 3
                }

                // The decoder reports bad bytes instead of replacing them, so a lone %C3 makes the
                // whole component null.
                val charset = try {
                    Charsets.UTF_8.newDecoder()
                        .onMalformedInput(CodingErrorAction.REPORT)
                        .onUnmappableCharacter(CodingErrorAction.REPORT)
                        .decode(ByteBuffer.wrap(bytes.toByteArray()))
                } catch (e: CharacterCodingException) {
                    return null
                }
                decoded.append(charset)
            }

            // The decoded text is checked again because escapes such as %20 can produce whitespace
            // or control characters.
            return decoded.toString().takeUnless { it.containsForbiddenCharacters() }
        }

        fun parse(url: String): ExternalDeepLink? {
            // A URL that the personalized parser claims never falls through; if that parser cannot
            // read it, the link still opens HOME instead of returning null.
            if (PersonalizedPushLinkParser.ownsRoute(url)) {
                return PersonalizedPushLinkParser.parse(url)?.let { personalized ->
                    ExternalDeepLink(target = ExternalTarget.CHAT, personalizedPush = personalized)
                } ?: ExternalDeepLink(target = ExternalTarget.HOME)
            }
            // The length and character checks run before any URI parsing.
            if (url.isEmpty() || url.length > MAX_URI_LENGTH || url.containsForbiddenCharacters()) {
                return null
            }

            val uri = try {
                URI(url)
            } catch (e: URISyntaxException) {
                return null
            }
            // Only a hierarchical somox URI with no user info, port or fragment is accepted; the
            // scheme match ignores case.
            if (!uri.scheme.equals("somox", ignoreCase = true) ||
                uri.isOpaque ||
                uri.rawUserInfo != null ||
                uri.port != -1 ||
                uri.rawFragment != null
            ) return null

            val host = uri.host ?: return null
            // The raw authority must be exactly the host text, ignoring case.
            if (!uri.rawAuthority.equals(host, ignoreCase = true)) return null
            if (!uri.rawPath.isNullOrEmpty() && uri.rawPath != "/") return null

            // Hosts are compared case-insensitively, so WHITE-NOISE selects WHITE_NOISE.
            val target = ExternalTarget.entries.firstOrNull { candidate ->
                candidate.host.equals(host, ignoreCase = true)
            } ?: return null
            val parameters = parseParameters(uri.rawQuery) ?: return null
            // needGreetingMessage becomes true only for the exact value "true"; any other value is
            // accepted but leaves it false.
            return ExternalDeepLink(
                target = target,
                channel = parameters["channel"],
                campaignId = parameters["campaign_id"],
                entrySource = parameters["entry_source"],
                touchId = parameters["touch_id"],
                pushId = parameters["push_id"],
                needGreetingMessage = parameters["needGreetingMessage"] == "true"
            ).takeIf { it.hasValidAttribution() }
        }
    }
}

/**
 * parse and toUriString share these host names, which need not match the constant names; for
 * example, MINDFULNESS uses "mind".
 */
internal val ExternalTarget.host: String
    get() = when (this) {
        ExternalTarget.HOME -> "home"
        ExternalTarget.CHAT -> "chat"
        ExternalTarget.WHITE_NOISE -> "white-noise"
        ExternalTarget.MINDFULNESS -> "mind"
        ExternalTarget.LIVE -> "live"
        ExternalTarget.REVIEW -> "review"
    }
