/*
 * Holds two untyped slots whose meaning depends on the constructor that set kind. log and logError
 * pass calls to the slots as Logger2, and switchCdn treats the second slot as a host queue.
 * equals, hashCode and toString compare the slots like a Pair only when kind is 0; every other
 * kind uses identity.
 */
package app.media

import androidx.core.util.Pair
import com.xiaomi.push.e1
import com.lorvodex.redplayer.utils.RedPlayerLog
import java.net.URI
import java.util.LinkedList
import logger.Logger2

class CdnSwitchLogger : Logger2 {
    val kind: Int
    var first: Any? = null
    var second: Any? = null

    /**
     * Only kind 2 fills the slots, with an empty list and an empty host queue; any other number
     * leaves both null.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            2 -> {
                first = emptyList<String>()
                second = LinkedList<String>()
            }
        }
    }

    override fun logError(tag: String, t: Throwable) {
        (first as Logger2?)?.logError(tag, t)
        (second as Logger2?)?.logError(tag, t)
    }

    /**
     * Polls the host queue in order, removing each host it tries, and returns the first rewritten
     * URL. Returns null for null or blank input, or once the queue is used up.
     */
    fun switchCdn(originalUrl: String?): String? {
        if (originalUrl == null || originalUrl.isBlank()) {
            return null
        }
        @Suppress("UNCHECKED_CAST")
        val hostQueue = second as LinkedList<String>
        while (!hostQueue.isEmpty()) {
            val it = hostQueue.poll() ?: continue
            val str = try {
                val uri = URI(originalUrl)
                // A host equal to the URL's own host gives an empty string and is skipped. A URL
                // that fails to parse is skipped the same way.
                if (it == uri.host) {
                    ""
                } else {
                    val base = URI(uri.scheme, uri.userInfo, it, -1, uri.path, null, null).toString()
                    val newUri = URI(
                        base + (if (uri.rawQuery != null) "?" + uri.rawQuery else "") +
                                (if (uri.rawFragment != null) "#" + uri.rawFragment else "")
                    )
                    RedPlayerLog.d(
                        "RenlaDex", "切换CDN到 from $originalUrl to $newUri"
                    )
                    newUri.toString()
                }
            } catch (e: Exception) {
                RedPlayerLog.logError(e)
                ""
            }
            if (!str.isBlank()) {
                return str
            }
        }
        RedPlayerLog.e(
            "RenlaDex_cdn", "[RenlaDexCDNSwitcher].switch hostQueue " +
                    "重试完了，继续使用originalUrl: $originalUrl"
        )
        return null
    }

    constructor(primary: Logger2?, secondary: e1?) {
        kind = 1
        first = primary
        second = secondary
    }

    override fun equals(other: Any?): Boolean {
        if (kind != 0) return super.equals(other)
        if (other !is Pair<*, *>) return false
        return other.first == first && other.second == second
    }

    override fun hashCode(): Int {
        if (kind != 0) return super.hashCode()
        return (if (first != null) first!!.hashCode() else 0) xor
                (if (second != null) second!!.hashCode() else 0)
    }

    override fun log(message: String) {
        (first as Logger2?)?.log(message)
        (second as Logger2?)?.log(message)
    }

    override fun toString(): String {
        if (kind != 0) return super.toString()
        return ("Pair{" + first + " " + second + "}")
    }

    constructor(value: Any?) {
        kind = 4
        first = value
        second = Thread.currentThread()
    }
}
