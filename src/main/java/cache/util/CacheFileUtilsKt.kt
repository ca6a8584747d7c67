/*
 * Shared file-system helpers for a cache layer. Root and directory paths are resolved once from
 * the application object in XYUtilsCenter, so that object must exist when these top-level values
 * are first read. resolveRootPath puts those roots in place of placeholders in stored paths.
 * getRelativePath and getDirectSubFilePath then derive keys from paths under a base: in debug
 * builds they throw when the base is not a real prefix, otherwise they return a fallback value.
 * The remaining functions delete, measure, list and sort files, match wildcard names, and format
 * sizes and durations as text.
 */
@file:JvmName("CacheFileUtilsKt")

package cache.util

import com.lorvodex.utils.XYUtilsCenter
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar

@JvmField
internal val internalRootPath = XYUtilsCenter.getApp().filesDir?.parentFile?.absolutePath ?: ""
/**
 * Parent of the external cache directory, or an empty string when there is none; externalFilesPath
 * then becomes just "/files".
 */
internal val externalRootPath = XYUtilsCenter.getApp().externalCacheDir?.parentFile?.absolutePath ?: ""
internal val internalRootCanonicalPath = XYUtilsCenter.getApp().filesDir?.parentFile?.canonicalPath
internal val externalRootCanonicalPath = XYUtilsCenter.getApp().externalCacheDir?.parentFile?.canonicalPath
internal val externalFilesPath = "$externalRootPath/files"
internal val externalCachePath = XYUtilsCenter.getApp().externalCacheDir?.absolutePath
internal val internalFilesPath: String = XYUtilsCenter.getApp().filesDir.absolutePath
internal val internalCachePath: String = XYUtilsCenter.getApp().cacheDir.absolutePath

internal val lazyDateTimeFormat: Lazy<SimpleDateFormat> = lazy {
    SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
}
internal val dayDateFormat = SimpleDateFormat("yyyy-MM-dd")
/**
 * Evaluated once on first access, so it keeps the day of that first access for as long as the
 * process lives.
 */
internal val lazyDayFormat: Lazy<String> = lazy { dayDateFormat.format(
    Calendar.getInstance().apply {
        add(Calendar.DAY_OF_YEAR, 0)
    }.time
)}

/**
 * Children are deleted first because a directory must be empty before File.delete can succeed.
 * Failures among the children are ignored, and only the final delete decides the result; a missing
 * file or any exception gives false.
 */
internal fun File.deleteRecursively(): Boolean {
    if (exists()) {
        try {
            if (isDirectory) {
                listFiles().forEach { it.deleteRecursively() }
                return delete()
            } else {
                return delete()
            }
        } catch (e: Exception) {
            return false
        }
    }
    return false
}
/**
 * The prefix must end on a separator boundary, so base "/a" does not match "/ab". Example: full
 * "/a/b/c/", base "/a" gives "b/c/", and the one trailing slash is then removed to give "b/c". On
 * a mismatch, release builds return "errorKey".
 */
internal fun getRelativePath(fileFullPath: String, basePath: String): String {

    // 1. 检查fileFullPath是否以basePath开头
    if (fileFullPath.startsWith(basePath) && fileFullPath != basePath && basePath.isNotEmpty() &&
        (basePath.endsWith("/") || fileFullPath[basePath.length] == '/')) {
        // 2. 提取相对路径
        val result = if (basePath.endsWith("/")) {
            fileFullPath.substring(basePath.length)
        } else {
            fileFullPath.substring(basePath.length + 1)
        }
        // 3. 去除末尾的分隔符
        return if (result.endsWith("/")) {
            result.substring(0, result.lastIndexOf('/'))
        } else {
            result
        }
    } else {
        if (XYUtilsCenter.isDebug) {
            throw RuntimeException("basePath不是fileFullPath的一部分, basePath = $basePath, fileFullPath = $fileFullPath")
        } else {
            return "errorKey"
        }
    }
}
/**
 * Cuts the full path down to the base's direct child. Example: base "/a", full "/a/b/c" gives
 * startIndex 3; the next separator at or after index 4 is at 4, so the result is "/a/b". When no
 * further separator exists, the full path is returned unchanged. Empty inputs return "" without
 * the debug check.
 */
internal fun getDirectSubFilePath(fileFullPath: String, basePath: String): String {
    if (fileFullPath.isEmpty() || basePath.isEmpty()) {
        return ""
    }
    val separator = File.separator// 获取系统的分隔符

    if (fileFullPath.startsWith(basePath) && fileFullPath != basePath && basePath.isNotEmpty() &&
        (basePath.endsWith(separator) || fileFullPath.startsWith(separator, basePath.length))) {
        val startIndex = if (basePath.endsWith(separator)) {
            basePath.length
        } else {
            basePath.length + 1
        }
        "sam, TestKotlin.getDirectSubFilePath(), startIndex = $startIndex"
        val splashIndex = fileFullPath.indexOf(separator, startIndex = startIndex + 1)
        "sam, TestKotlin.getDirectSubFilePath(), splashIndex = $splashIndex"
        if (splashIndex <= 0) {
            return fileFullPath
        }
        if (splashIndex > 0) {
            return fileFullPath.substring(0, splashIndex)
        }
    } else {
        if (XYUtilsCenter.isDebug) {
            throw RuntimeException("basePath不是fileFullPath的一部分, basePath = $basePath, fileFullPath = $fileFullPath")
        } else {
            return ""
        }
    }
    return ""
}
/**
 * Sorted by lastModified ascending, oldest first. A path that is not a directory, an empty
 * directory or a failed listing gives an empty list.
 */
internal fun listSortedFiles(dirPath: String): List<File> {
    val directory = File(dirPath)
    if (!directory.isDirectory) return emptyList()

    val files = directory.listFiles()
    if (files == null || files.isEmpty()) return emptyList()

    if (files.size > 1) {
        files.sortWith(compareBy { it.lastModified() })
    }
    return files.toList()
}
/**
 * Counts direct entries, subdirectories included. A missing path or a failed listing gives -1, so
 * 0 always means an existing empty directory.
 */
internal fun countFiles(dirPath: String): Int {
    val directory = File(dirPath)
    if (directory.exists() && directory.isDirectory) {
        return directory.listFiles()?.size ?: -1
    }
    return -1
}
/**
 * Recursive sum of file lengths. Directory entries themselves add nothing, and a missing path or
 * an unlistable directory adds 0.
 */
internal fun sizeOf(path: File): Long {
    var size: Long = 0
    if (path.exists()) {
        if (path.isDirectory) {
            val children = path.listFiles()
            if (children != null) {
                if (children.isNotEmpty()) {
                    size += children.sumOf { sizeOf(it) }
                }
            }
        } else {
            size += path.length()
        }
    }
    return size
}
internal fun sizeOfPath(path: String): Long {
    return sizeOf(File(path))
}
/**
 * Only one placeholder kind is replaced. If "externalRoot" appears, every occurrence of it is
 * replaced, and any "internalRoot" is left as it is.
 */
internal fun resolveRootPath(path: String): String{
    var newPath: String
    if(path.contains("externalRoot", ignoreCase = false)) {
        newPath = path.replace("externalRoot", externalRootPath)
    } else {
        newPath = path.replace("internalRoot", internalRootPath)
    }
    return newPath
}
/**
 * Midnight at the start of the current day in the default time zone.
 */
internal fun getTodayStartMillis(): Long {
    val calendar = Calendar.getInstance()
    // 设置为当天的凌晨 00:00:00
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar.timeInMillis
}
/**
 * Matches the whole text. '*' matches any run of characters, including none, and every other
 * character must match exactly. Empty text or an empty pattern returns false, so "*" does not
 * match "". Example: "ab.log" against "*.log" first tries an empty star, then lets it take "a" and
 * "b" until ".log" lines up. Recursion depth grows with the length of the text.
 */
internal fun matchesWildcard(text: String, pattern: String): Boolean {
    // 通配符匹配函数
    // 首先检查空字符串情况
    if (text.isEmpty() || pattern.isEmpty()) {
        return false
    }

    fun matchFrom(textIndex: Int, patternIndex: Int): Boolean {
        // 如果模式已经结束，检查文本是否也结束
        if (patternIndex == pattern.length) {
            return textIndex == text.length
        }

        // 当前字符是否匹配
        val currentMatch = (textIndex < text.length &&
                (pattern[patternIndex] == text[textIndex] || pattern[patternIndex] == '*'))

        // 处理通配符 *
        if (pattern[patternIndex] == '*') {
            // 两种情况：
            // 1. 使用 * 匹配空字符（跳过 * 继续匹配）
            // 2. 使用 * 匹配当前字符（需要文本有字符可匹配）并继续匹配当前模式
            return matchFrom(textIndex, patternIndex + 1) ||
                    (currentMatch && matchFrom(textIndex + 1, patternIndex))
        }

        // 处理普通字符（非 *）
        // 如果当前字符匹配，继续匹配下一个字符
        return currentMatch && matchFrom(textIndex + 1, patternIndex + 1)
    }

    // 从文本开头和模式开头开始匹配
    return matchFrom(0, 0)
}


/**
 * Integer division truncates, so 1572864 bytes (1.5 MiB) gives "M1".
 */
internal fun formatMegabytes(bytes: Long): String {
    return formatNumberWithUnit("M", bytes / 1048576)
}
/**
 * Splits off three-digit groups, pads each with zeros and joins them with underscores. Example:
 * 1234567 takes 567, then 234, and leaves 1, giving "M1_234_567". A null number throws through !!,
 * and a negative number skips the loop.
 */
internal fun formatNumberWithUnit(unit: String, number: Long?): String {
    var remainingNumber: Long = number!!
    var remainderLevel = ""
    while (remainingNumber >= 1000) {
        val divisor = 1000L
        val remainder = remainingNumber % divisor
        remainingNumber /= divisor
        val formattedRemainder = when {
            remainder == 0L -> "000"
            remainder in 1..9 -> "00$remainder"
            remainder in 10..99 -> "0$remainder"
            remainder >= 100 -> remainder.toString()
            else -> "error"
        }
        remainderLevel = "_$formattedRemainder$remainderLevel"
    }
    return "$unit$remainingNumber$remainderLevel"
}
/**
 * Zero units are left out, and a dash is added only after a unit already written. Example:
 * 90061001 gives "1d-1h-1m-1s-1ms", and 0 gives "".
 */
internal fun formatDuration(milliseconds: Long): String {
    val ms = milliseconds % 1000
    val seconds = milliseconds / 1000
    val secs = seconds % 60
    val minutes = (milliseconds / (1000 * 60)) % 60
    val hours = (milliseconds / (1000 * 60 * 60)) % 24
    val days = milliseconds / (1000 * 60 * 60 * 24)

    val sb = StringBuilder()
    if (days > 0) sb.append("${days}d")
    if (hours > 0) {
        if (days > 0) sb.append("-")
        sb.append("${hours}h")
    }
    if (minutes > 0) {
        if (days > 0 || hours > 0) sb.append("-")
        sb.append("${minutes}m")
    }
    if (secs > 0) {
        if (days > 0 || hours > 0 || minutes > 0) sb.append("-")
        sb.append("${secs}s")
    }
    if (ms > 0) {
        if (days > 0 || hours > 0 || minutes > 0 || secs > 0) sb.append("-")
        sb.append("${ms}ms")
    }
    return sb.toString().trim()
}
