package com.soltarex.somo.feature.push

import java.io.ByteArrayOutputStream
import java.net.URI
import java.net.URISyntaxException
import java.nio.ByteBuffer
import java.nio.charset.CharacterCodingException
import java.nio.charset.CodingErrorAction
import java.nio.charset.StandardCharsets

internal data class SmsDeepLink(
    val target: SmsTarget,
    val entrySource: String?,
) {
    fun toUriString(): String =
        buildString {
            append("somox://")
            append(target.host)
            if (entrySource == target.expectedEntrySource) {
                append("?$ENTRY_SOURCE=$entrySource")
            }
        }

    companion object {
        private const val ENTRY_SOURCE = "entry_source"
        private const val MAX_URI_LENGTH = 2048

        /**
         * Flags whitespace, Unicode space separators and control characters; used on the raw URL
         * and on every decoded query component.
         */
        private fun containsForbiddenCharacters(value: String): Boolean =
            value.any { it.isWhitespace() || Character.isSpaceChar(it) || it.isISOControl() }

        /**
         * Gathers each run of adjacent %XX escapes into one byte array before strict UTF-8
         * decoding, so a multi-byte character split across escapes decodes as a whole; '+' stays
         * literal, and a result holding a forbidden character, such as %20 decoding to a space,
         * becomes null.
         */
        private fun decodeComponent(raw: String): String? = buildString {
            var index = 0
            while (index < raw.length) {
                if (raw[index] != '%') {
                    append(raw[index++])
                    continue
                }

                val bytes = ByteArrayOutputStream()
                while (index < raw.length && raw[index] == '%') {
                    // A truncated escape such as a trailing "%4", or a non-hex digit, makes the
                    // whole component invalid.
                    if (index + 2 >= raw.length) return null
                    val high = raw[index + 1].digitToIntOrNull(16) ?: return null
                    val low = raw[index + 2].digitToIntOrNull(16) ?: return null
                    bytes.write((high shl 4) or low)
                    index += 3
                }

                val decoded = try {
                    StandardCharsets.UTF_8.newDecoder()
                        .onMalformedInput(CodingErrorAction.REPORT)
                        .onUnmappableCharacter(CodingErrorAction.REPORT)
                        .decode(ByteBuffer.wrap(bytes.toByteArray()))
                } catch (e: CharacterCodingException) {
                    return null
                }
                append(decoded)
            }
        }.takeUnless { containsForbiddenCharacters(it) }

        fun parse(url: String): SmsDeepLink? {
            if (
                url.isEmpty() ||
                url.length > MAX_URI_LENGTH ||
                containsForbiddenCharacters(url)
            ) {
                return null
            }

            val uri = try {
                URI(url)
            } catch (e: URISyntaxException) {
                return null
            }
            if (
                !uri.scheme.equals("somox", ignoreCase = true) ||
                uri.isOpaque ||
                uri.rawUserInfo != null ||
                uri.port != -1 ||
                uri.rawFragment != null ||
                uri.host == null ||
                !uri.rawAuthority.equals(uri.host, ignoreCase = true) ||
                !uri.rawPath.isNullOrEmpty() && uri.rawPath != "/"
            ) {
                return null
            }

            val target = SmsTarget.entries.firstOrNull { it.host.equals(uri.host, ignoreCase = true) }
                ?: return null

            var entrySource: String? = null
            // A missing query becomes one empty item whose empty key is ignored; keys are decoded
            // before comparison, so entry%5Fsource also counts as entry_source.
            for (item in uri.rawQuery.orEmpty().split('&')) {
                val separator = item.indexOf('=')
                val key = decodeComponent(if (separator >= 0) item.substring(0, separator) else item) ?: return null
                val value = decodeComponent(if (separator >= 0) item.substring(separator + 1) else "") ?: return null
                // Unknown parameters are ignored; entry_source may appear once and only with the expected value.
                if (key == ENTRY_SOURCE) {
                    if (entrySource != null || value != target.expectedEntrySource) {
                        return null
                    }
                    entrySource = value
                }
            }

            return SmsDeepLink(target, entrySource)
        }
    }
}

/**
 * Both mappings are exhaustive whens, so a new SmsTarget entry must get a host and an expected
 * value here before the file compiles.
 */
private val SmsTarget.expectedEntrySource: String
    get() = when (this) {
        SmsTarget.HOME -> "sms_home"
        SmsTarget.MINDFULNESS -> "sms_mindfulness"
    }

private val SmsTarget.host: String
    get() = when (this) {
        SmsTarget.HOME -> "home"
        SmsTarget.MINDFULNESS -> "mind"
    }
