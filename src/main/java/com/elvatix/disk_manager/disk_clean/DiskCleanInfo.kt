/*
 * Reports the result of a disk clean: bytes freed and the paths removed.
 */
package com.elvatix.disk_manager.disk_clean

import androidx.annotation.Keep

@Keep
class DiskCleanInfo constructor(
    val totalCleanedSize: Long,
    val cleanedFileList: List<String>
) {

    /**
     * Joins paths with ", " and trims the trailing separator, so ["a", "b"] gives "a, b"; an empty
     * list gives "".
     */
    fun cleanedFilePath2Str(): String? {
        if (cleanedFileList.isEmpty()) {
            return ""
        }
        val sb = StringBuilder()
        val iterator = cleanedFileList.iterator()
        while (iterator.hasNext()) {
            val s = iterator.next()
            sb.append(s).append(", ")
        }
        if (sb.length >= 2) {
            sb.setLength(sb.length - 2)
        }
        return sb.toString()
    }

}
