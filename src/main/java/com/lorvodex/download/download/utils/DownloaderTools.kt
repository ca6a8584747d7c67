/*
 * Small URL helpers: the last non-empty path segment as a file name, the extension via Android's
 * MimeTypeMap, and a prefix check for web URLs.
 */
package com.lorvodex.download.download.utils

import android.net.Uri
import android.webkit.MimeTypeMap

object DownloaderTools {
    fun getFileName(url: String): String {
        if (Uri.parse(url)?.path.isNullOrEmpty()) return ""
        val strings = (Uri.parse(url)?.path ?: "").split("/".toRegex()).dropLastWhile { it.isEmpty() }
        val arr = strings.toTypedArray()
        return if (arr.isNotEmpty()) arr[arr.size - 1] else ""
    }

    fun getFileType(url: String): String {
        return MimeTypeMap.getFileExtensionFromUrl(url)
    }

    fun isNetUrl(url: String): Boolean {
        return url.startsWith("http") || url.startsWith("https")
    }
}
