/*
 * Captures one file or folder as Gson-exposed fields: its absolute path, its modification time
 * formatted to the second, its size as a decimal string, whether it is a folder and, for folders,
 * how many direct entries it has. The companion invoke builds a complete instance from a File in
 * one call. Any failure makes it return null, but debug builds rethrow the error.
 */
package com.elvatix.disk_manager.usage_rate

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.utils.core.FileUtils

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Keep
class ChildFileBaseInfo(@Expose val realFilePath: String) {
    @Expose
    var lastModifiedTime: String = ""

    @Expose
    var fileSize: String = ""

    @Expose
    var childFileCount: Int = -1

    @Expose
    var isFolder: Boolean = false

    companion object {
        /**
         * Builds the info of [value], or returns null when it can't be read.
         */
        operator fun invoke(value: File): ChildFileBaseInfo? {
            try {
                val childFileBaseInfo = ChildFileBaseInfo(value.absolutePath)
                childFileBaseInfo.lastModifiedTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(value.lastModified()))
                // Files report their own length. Folders use FileUtils.getDirLength instead,
                // because File.length has no defined meaning for a directory.
                childFileBaseInfo.fileSize = (if (value.isFile) value.length() else FileUtils.getDirLength(value)).toString()
                childFileBaseInfo.isFolder = value.isDirectory
                if (value.isDirectory) {
                    val listFiles = value.listFiles()
                    childFileBaseInfo.childFileCount = listFiles?.size ?: -1
                }
                return childFileBaseInfo
            } catch (throwable: Throwable) {
                if (XYUtilsCenter.isDebug) {
                    throw throwable
                }
                return null
            }
        }

    }

}
