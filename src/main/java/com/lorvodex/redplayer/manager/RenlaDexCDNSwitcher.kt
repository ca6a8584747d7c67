/*
 * Produces alternative URLs for a video by swapping its host for the next one in a queue.
 * updateHostQueue fills the queue. Each switch_ call removes hosts from the front until one yields
 * a non-blank URL, so repeated calls walk through the list and return null once it is used up.
 * switchInternal rebuilds the URL, keeping the scheme, user info, path, raw query and fragment.
 */
package com.lorvodex.redplayer.manager

import com.lorvodex.redplayer.utils.RedPlayerLog
import java.net.URI
import java.util.LinkedList

/**
 * des: video cdn操作类
 */
class RenlaDexCDNSwitcher {
    val list = kotlin.collections.emptyList<String>()

    private val hostQueue: LinkedList<String> = LinkedList<String>()

    /**
     * This replaces the queue, so hosts of an earlier video are dropped. An empty list leaves the
     * single fallback host.
     */
    fun updateHostQueue(list: List<String> = emptyList()){
        hostQueue.clear()
        if(list.isNotEmpty()){
            hostQueue.addAll(list)
        }else{
            hostQueue.add("cdn-backup.example")
        }
    }

    fun switch_(originalUrl: String?): String? {
        if (originalUrl.isNullOrBlank()) {
            return null
        }
        // 如果string为空(包括null), 字符串长度为0, 和空格字符串的情况下都会返回true.
        while (hostQueue.isNotEmpty()) {
            hostQueue.poll()?.let { newHost ->
                val switchUrl = switchInternal(originalUrl, newHost)
                if (!switchUrl.isBlank()) {
                    return switchUrl
                }
            }
        }
        RedPlayerLog.e(
            "RenlaDex_cdn",
            "[RenlaDexCDNSwitcher].switch hostQueue 重试完了，继续使用originalUrl: $originalUrl"
        )
        return null
    }

    /**
     * Returns "" when the new host equals the original or the URL cannot be parsed. Passing -1 as
     * the port drops any port in the original.
     */
    private fun switchInternal(originalUrl: String, newHost: String): String {
        var newUrl = ""
        try {
            val originalUri = URI(originalUrl)
            val originalHost = originalUri.host
            if (newHost == originalHost) {
                return newUrl
            }
            val newUri = URI(
                originalUri.scheme,
                originalUri.userInfo,
                newHost,
                -1,
                originalUri.path,
                null,
                null
            )
            // The query and fragment are appended raw, so existing percent-escapes are not encoded
            // a second time by the URI constructor.
            newUrl = newUri.toString() + (if (originalUri.rawQuery != null) "?" + originalUri.rawQuery else "") +
                (if (originalUri.rawFragment != null) "#" + originalUri.rawFragment else "")
            RedPlayerLog.d("RenlaDex", "切换CDN到 from $originalUrl to $newUrl")
        } catch (e: Exception) {
            RedPlayerLog.logError(e)
        }
        return newUrl
    }
}
