/*
 * Resolves a thread_lib folder under the app's external files directory, or under the internal
 * files directory when no external one is available, and derives a long-task info text file path
 * inside it. Both paths are computed lazily once, so the date and uptime in the file name are
 * fixed at first access. cleanAndCreateTaskExeInfoFile resets that file, and
 * deleteAllTaskInfoFiles removes files in the folder whose path contains the prefix. The remaining
 * helpers create, write, truncate and empty files, printing failures and reporting them as false
 * or null rather than throwing.
 */
package com.lorvodex.thread_lib.utils

import android.os.SystemClock
import com.lorvodex.utils.adapter.XYUtilsCenter
import com.lorvodex.utils.core.FileUtils
import java.io.BufferedWriter
import java.io.File
import java.io.FileFilter
import java.io.FileWriter
import java.io.IOException
import java.util.Date

internal object XYThreadFileUtils {

    const val LONG_TASK_INFO_FILENAME_PREFIX = "long_task_info"

    val mThreadLibBasePath: String? by lazy {
        createFolderIfNotExist("thread_lib")
    }

    val mTaskExeInfoFilePath: String? by lazy {
        mThreadLibBasePath?.let {
            // For example, an uptime of 123456 gives <base>/long_task_info_<date>_123456.txt; the
            // uptime part keeps runs that share a formatted date apart.
            it + "/$LONG_TASK_INFO_FILENAME_PREFIX" + "_" + XYThreadUtils.dateFormat.format(Date()) + "_" + SystemClock.uptimeMillis() + ".txt"
        }
    }

    fun writeFileFromString(
        file: File?,
        content: String?,
        append: Boolean = false
    ): Boolean {
        file ?: return false
        content ?: return false
        // Parent directories are made and the file created before writing; null means the path is
        // an existing directory or creation threw.
        createFileIfNotExist(file, false) ?: return false
        var writer: BufferedWriter? = null
        try {
            // With append false, FileWriter truncates the file before the content is written.
            writer = BufferedWriter(FileWriter(file, append))
            writer.write(content)
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        } finally {
            try {
                writer?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        return true
    }

    fun cleanAndCreateTaskExeInfoFile(): File {
        val file = File(mTaskExeInfoFilePath)
        if (file.exists()) {
            file.delete()
        }
        createFileIfNotExist(mTaskExeInfoFilePath, false)
        return file
    }

    fun cleanDir(dirPath: String): Boolean {
        return cleanDir(File(dirPath))
    }

    fun cleanDir(dirFile: File): Boolean {
        try {
            // A missing directory counts as already clean, and only the children are removed,
            // never the directory itself.
            if (!dirFile.exists()) return true
            if (!dirFile.isDirectory) return false

            val children = dirFile.listFiles()
            if (children.isNotEmpty()) {
                for (child in children) {
                    if (child.isFile) {
                        if (!child.delete()) {
                            return false
                        }
                    } else if (child.isDirectory) {
                        // Subdirectories are emptied recursively but are not deleted themselves,
                        // and the first failed delete stops the whole walk with false.
                        if (!cleanDir(child)) {
                            return false
                        }
                    }
                }
            }

        } catch (e: Throwable) {
            // A thrown error is printed and the method reports failure.
            e.printStackTrace()
            return false
        }
        return true

    }

    fun cleanTextFileContent(file: File) {
        if (!file.exists()) return
        try {
            // Opening FileWriter without append truncates the file to zero length; the empty write
            // adds nothing.
            FileWriter(file).run {
                write("")
                flush()
                close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun createFileIfNotExist(filePath: String?, isFolder: Boolean): File? {
        return createFileIfNotExist(File(filePath), isFolder)
    }

    fun createFileIfNotExist(file: File?, isFolder: Boolean): File? {
        file ?: return file
        // An existing entry of the other kind gives null; an existing entry of the requested kind
        // passes through, because mkdirs and createNewFile simply return false for it.
        if (file.exists()
            && isFolder != file.isDirectory
        ) {
            return null
        }
        try {
            if (isFolder) {
                file.mkdirs()
            } else {
                File(file.parent).mkdirs()
                file.createNewFile()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

        return file
    }

    fun createFolderIfNotExist(foldName: String): String? {
        // Null here means no external storage directory is available, so the path falls back to
        // the internal files directory.
        var folderPath = XYUtilsCenter.getApp().getExternalFilesDir(foldName)?.absolutePath
        if (folderPath == null) {
            val appFilePath = XYUtilsCenter.getApp().filesDir?.absolutePath
            if (appFilePath?.isNotEmpty() == true) {
                folderPath = "$appFilePath/$foldName"
            }
        }

        folderPath?.let { createFileIfNotExist(it, true) }
        return folderPath
    }

    fun deleteAllTaskInfoFiles() {
        try {
            FileUtils.deleteFilesInDirWithFilter(mThreadLibBasePath, object : FileFilter {

                override fun accept(file: File): Boolean {
                    // Matching is done on the whole absolute path, not just the file name.
                    return file.absolutePath != null && file.absolutePath.contains(LONG_TASK_INFO_FILENAME_PREFIX, false)
                }
            })
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
