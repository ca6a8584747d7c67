/*
 * Maps download URLs to local files. The last path segment of a URL becomes the file name, and
 * that file sits inside a business directory obtained from DownloadFileHelper. getDownloadPath and
 * isDownloaded check whether the file already exists on disk, while justGetDownloadPath only
 * composes the path under a directory the caller supplies.
 */
package com.lorvodex.download.download

import android.content.Context
import android.text.TextUtils
import java.io.File

class DownloadUtils {
    companion object {
        /*
        * 获取指定业务目录，如果目录为null，则存放在common目录
        * @param context Context
        * @param parentFolder 指定的业务目录
        * */
        fun getDownloadDir(context: Context, parentFolder: String?): File {
            // Turns a null root, meaning external storage is unavailable, into a
            // NullPointerException, so callers either get a non-null directory or an exception.
            return DownloadFileHelper.getXhsExternalPrivateDir(parentFolder) ?: throw NullPointerException("DownloadUtils is null")
        }

        /**
         * Returns an empty string both when the URL yields no file id and when the file has not
         * been downloaded yet.
         */
        fun getDownloadPath(context: Context, parentFolder: String?, url: String): String {
            val fileId = parseFileId(url)
            if (TextUtils.isEmpty(fileId)) {
                return ""
            }
            val downloadFile = File(getDownloadDir(context, parentFolder), fileId)
            if (!downloadFile.exists()) {
                return ""
            }
            return downloadFile.path
        }

        fun getUnzipFolder(zipFilePath: String): String {
            val zipSourceFile = File(zipFilePath)
            val zipFileName = zipSourceFile.name
            // For "/a/b/res.zip" this yields "/a/b" + separator + "res".
            val unZipFolderName = zipFileName.substring(0, zipFileName.lastIndexOf("."))
            return zipSourceFile.parent + File.separator + unZipFolderName
        }

        fun isDownloaded(context: Context, dirName: String?, url: String): Boolean {
            if (TextUtils.isEmpty(url)) {
                return false
            }
            val parentDir = getDownloadDir(context, dirName)
            if (!parentDir.exists()) {
                return false
            }
            val fileId = parseFileId(url)
            return File(parentDir, fileId).isFile
        }

        fun justGetDownloadPath(dirPath: String, url: String): String {
            val fileId = parseFileId(url)
            if (TextUtils.isEmpty(fileId)) {
                return ""
            }
            return File(dirPath, fileId).path
        }

        fun parseFileId(url: String): String {
            if (TextUtils.isEmpty(url)) {
                return ""
            }

            // trailing empty segments are dropped, so "a/b/" yields "b"
            val strings = url.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            return if (strings.isNotEmpty()) strings[strings.size - 1] else ""
        }

    }
}
