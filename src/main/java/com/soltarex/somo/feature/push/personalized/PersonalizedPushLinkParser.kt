package com.soltarex.somo.feature.push.personalized

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken

import java.io.ByteArrayOutputStream
import java.io.StringReader
import java.net.URI
import java.net.URLEncoder
import java.nio.ByteBuffer
import java.nio.charset.CodingErrorAction
import java.nio.charset.StandardCharsets

object PersonalizedPushLinkParser {
    private const val ROUTE = "somox://somo/personalized-push"

    private const val MAX_URI_LENGTH = 65536

    /**
     * Case-insensitive. It allows optional user info and a port, and the path must end or be
     * followed by /, ? or #, so personalized-pushes does not match.
     */
    private val routePrefix = Regex(
        "^somox://(?:[^/?#]*@)?somo(?::[^/?#]*)?/personalized-push(?:[/?#]|$)",
        RegexOption.IGNORE_CASE,
    )

    /**
     * The ^ anchors the search at the start, and a URL owned here can still fail parse.
     */
    fun ownsRoute(url: String): Boolean = url.contains(routePrefix)

    /**
     * Any require failure, URI syntax error or JSON error is caught here and becomes null.
     */
    fun parse(url: String): PersonalizedPushLink? = runCatching {
        require(url.length <= MAX_URI_LENGTH)
        val uri = URI(url)
        require(uri.scheme.equals("somox", ignoreCase = true))
        require(uri.host.equals("somo", ignoreCase = true))
        require(uri.rawAuthority.equals("somo", ignoreCase = true))
        // Raw path must match exactly, so a trailing slash or an escaped character is refused.
        require(uri.rawPath == "/personalized-push")
        require(uri.rawFragment == null && uri.rawUserInfo == null && uri.port == -1)
        // Only the two known keys are kept; each may appear once.
        val queries = LinkedHashMap<String, String>()
        // A missing query fails. An item without = is rejected, so a trailing & fails, and unknown
        // keys are skipped. In ?push_id=a&push_id=b, the second push_id fails.
        for (item in requireNotNull(uri.rawQuery).split(*charArrayOf('&'))) {
            val separator = item.indexOf('=')
            require(separator >= 0)
            // Keys are decoded before they are compared, so push%5Fid counts as push_id.
            val key = item.substring(0, separator).decode()
            if (key != "push_id" && key != "conversation_message") continue
            require(!queries.containsKey(key))
            queries[key] = item.substring(separator + 1).decode()
        }
        val pushId = requireNotNull(queries["push_id"])
        pushId.requireIdentifier()
        val message = requireNotNull(queries["conversation_message"]).readMessage()
        val userId = requireNotNull(message["userId"])
        userId.requireIdentifier()
        val messageId = requireNotNull(message["messageId"])
        messageId.requireIdentifier()
        val aiReply = requireNotNull(message["aiReply"])
        require(aiReply.isNotBlank())
        // readMessage keeps a number's source text, so only a literal 1 passes and 1.0 is refused.
        require(message["messageType"] == "1")
        PersonalizedPushLink(pushId, userId, messageId, aiReply)
    }.getOrNull()

    /**
     * Applies the checks that parse enforces, then writes the fields as compact JSON. HTML
     * escaping is off, so a character like < is percent-encoded directly.
     */
    fun PersonalizedPushLink.toUriString(): String {
        pushId.requireIdentifier()
        userId.requireIdentifier()
        messageId.requireIdentifier()
        require(aiReply.isNotBlank() && messageType == 1)
        val message = JsonObject().apply {
            addProperty("userId", userId)
            addProperty("messageId", messageId)
            addProperty("aiReply", aiReply)
            addProperty("messageType", messageType)
        }
        val uri = "$ROUTE?push_id=${pushId.encode()}&conversation_message=${GsonBuilder().disableHtmlEscaping().create().toJson(message).encode()}"
        // The length is checked after encoding, so a long aiReply throws IllegalArgumentException
        // here.
        require(uri.length <= MAX_URI_LENGTH)
        return uri
    }

    /**
     * URLEncoder writes a space as +, which decode would keep as a literal +, so it becomes %20.
     */
    private fun String.encode(): String = URLEncoder.encode(this, StandardCharsets.UTF_8.name()).replace("+", "%20")

    // Percent-decodes runs of escaped bytes as strict UTF-8.
    private fun String.decode(): String = buildString {
        var index = 0
        while (index < this@decode.length) {
            if (this@decode[index] == '%') {
                // Consecutive escapes are gathered so that a multi-byte sequence decodes together:
                // %C3%A9 gives é, while a lone %C3 fails.
                val bytes = ByteArrayOutputStream()
                while (index < this@decode.length && this@decode[index] == '%') {
                    // Two characters must follow %, so a trailing %4 fails.
                    require(index + 2 < this@decode.length)
                    val high = requireNotNull(this@decode[index + 1].digitToIntOrNull(16))
                    val low = requireNotNull(this@decode[index + 2].digitToIntOrNull(16))
                    // %4A gives high 4 and low 10, so byte 0x4A.
                    bytes.write(low or (high shl 4))
                    index += 3
                }
                append(
                    StandardCharsets.UTF_8
                        .newDecoder()
                        .onMalformedInput(CodingErrorAction.REPORT)
                        .onUnmappableCharacter(CodingErrorAction.REPORT)
                        .decode(ByteBuffer.wrap(bytes.toByteArray())),
                )
            } else {
                append(this@decode[index++])
            }
        }
    }

    /**
     * Reads one object, with each known field allowed once. messageType must be a number and the
     * other three strings, and other members are skipped.
     */
    private fun String.readMessage(): Map<String, String> {
        val result = mutableMapOf<String, String>()
        JsonReader(StringReader(this)).use { reader ->
            reader.isLenient = false
            reader.beginObject()
            while (reader.hasNext()) {
                when (val name = reader.nextName()) {
                    "messageId", "userId", "aiReply", "messageType" -> {
                        require(!result.containsKey(name))
                        val expected = if (name == "messageType") JsonToken.NUMBER else JsonToken.STRING
                        require(reader.peek() == expected)
                        result[name] = reader.nextString()
                    }
                    else -> reader.skipValue()
                }
            }
            reader.endObject()
            // Any content after the object fails.
            require(reader.peek() == JsonToken.END_DOCUMENT)
        }
        return result
    }

    /**
     * Rejects blank values and any whitespace or control character, such as a newline inside an
     * id.
     */
    private fun String.requireIdentifier() {
        require(isNotBlank() && none { it.isWhitespace() || it.isISOControl() })
    }
}
