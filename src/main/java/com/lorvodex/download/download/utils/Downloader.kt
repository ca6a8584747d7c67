/*
 * Contract for a download engine. It starts downloads by URL with an MD5 to check, a target
 * directory and a callback, and it can query stored records, cancel, pause, resume and unregister
 * callbacks. There are three download overloads. The fullest one has a default body, so
 * implementers must supply only the two shorter ones.
 */
package com.lorvodex.download.download.utils

import com.lorvodex.download.download.IXYDownloadCallback
import com.lorvodex.download.downloader.database.DownloadModel
import com.lorvodex.download.downloader.request.DownloadPriority
import com.lorvodex.download.downloader.request.DownloadTimeoutLevel

interface Downloader {

    /**
     * The default body returns false without starting anything, so this overload does nothing
     * unless an implementation overrides it.
     */
    fun download(
        url: String,
        checkMd5: String,
        downloadDir: String,
        callback: IXYDownloadCallback,
        downloadCompletePath: String = "",
        priority: DownloadPriority = DownloadPriority.DOWNLOAD_NORMAL,
        disableHeaderMatch: Boolean = false,
        biz: String = "",
        timeoutLevel: DownloadTimeoutLevel = DownloadTimeoutLevel.DEFAULT_10,
        retryCount: Int = 3,
        supportResume: Boolean = true,
        replaceHeader: String? = null
    ): Boolean {
        return false
    }

    fun download(
        url: String,
        checkMd5: String,
        downloadDir: String,
        callback: IXYDownloadCallback,
        downloadCompletePath: String = "",
        priority: DownloadPriority = DownloadPriority.DOWNLOAD_NORMAL,
        disableHeaderMatch: Boolean = false
    ):Boolean

    /**
     * Differs from the overload above only by replaceHeader. The fullest overload also adds biz,
     * timeout level, retry count and resume support.
     */
    fun download(
        url: String,
        checkMd5: String,
        downloadDir: String,
        callback: IXYDownloadCallback,
        downloadCompletePath: String = "",
        priority: DownloadPriority = DownloadPriority.DOWNLOAD_NORMAL,
        disableHeaderMatch: Boolean = false,
        replaceHeader: String? = null
    ):Boolean


    fun searchDownloadInfo(downloadUrl: String): List<DownloadModel>

    fun isDownloading(url: String): Boolean

    fun cancel(url: String)

    fun cancelAll()

    fun pause(url: String)

    fun resume(url: String)

    fun unregisterCallback(url: String, downloadDir: String): Boolean
}
