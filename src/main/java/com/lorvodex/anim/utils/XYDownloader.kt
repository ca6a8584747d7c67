/*
 * A process-wide downloader that forwards every Downloader call to one DownloaderImpl, which is
 * wired to DownloadLogImpl for logging and DownloadTrackImpl for APM events. It adds downloadSync,
 * which wraps the asynchronous callback-based download in a CountDownLatch so the calling thread
 * blocks until the download finishes, is cancelled or fails.
 */
package com.lorvodex.anim.utils

import com.lorvodex.download.download.IXYDownloadCallback
import com.lorvodex.download.download.utils.Downloader
import com.lorvodex.download.downloader.database.DownloadModel
import com.lorvodex.download.downloader.request.DownloadPriority
import com.lorvodex.download.downloaderv2.DownloaderImpl
import java.util.concurrent.CountDownLatch

object XYDownloader: Downloader {

    /**
     * A single instance is shared, so all downloads use one tracker and share its per-URL
     * start-time map.
     */
    private val  downloader: Downloader = DownloaderImpl(DownloadLogImpl(), DownloadTrackImpl())

    /**
     * 异步方式完成下载，下载完成在回调里通知
     */
    override fun download(
        url: String,
        checkMd5: String,
        downloadDir: String,
        callback: IXYDownloadCallback,
        downloadCompletePath: String,
        priority: DownloadPriority,
        disableHeaderMatch: Boolean
    ): Boolean {

        return downloader.download(url, checkMd5, downloadDir, callback, downloadCompletePath, priority, disableHeaderMatch)
    }

    /**
     * Returns the local file path on success. It returns "" on cancel, on error, on an empty or
     * null path, or if the wait is interrupted.
     */
    fun downloadSync(url: String, checkMd5: String, downloadDir: String): String {
        val downloadLatch = CountDownLatch(1)
        var path = ""
        // The download directory argument is passed empty, and the caller's downloadDir goes into
        // the downloadCompletePath slot. Priority and disableHeaderMatch take the Downloader
        // interface defaults.
        download(url, checkMd5, "", object : IXYDownloadCallback {
            override fun onFinished(localPath: String?) {
                if (localPath != null && localPath.isNotEmpty()) {
                    path = localPath
                }
                // The latch starts at 1, and each terminal callback (finished, cancel, error)
                // counts it down. Any one of them releases the waiting thread.
                downloadLatch.countDown()
            }

            override fun onCancel() {
                downloadLatch.countDown()
            }

            override fun onError(errorMsg: String?) {
                downloadLatch.countDown()
            }

            override fun onStart() {

            }

            override fun onProgress(progress: Int) {

            }

        }, downloadDir)

        try {
            // An interruption ends the wait early, and the method returns whatever path holds at
            // that moment, usually "".
            downloadLatch.await()
        } catch (ignored: InterruptedException) {
        }

        return path
    }

    /**
     * 取消下载
     */
    override fun cancel(url: String) {
        downloader.cancel(url);
    }

    /**
     * 暂停下载
     */
    override fun pause(url: String) {
        downloader.pause(url);
    }

    /**
     * 恢复下载
     */
    override fun resume(url: String) {
        downloader.resume(url);
    }

    override fun unregisterCallback(url: String, downloadDir: String): Boolean {
        return downloader.unregisterCallback(url, downloadDir);
    }

    override fun searchDownloadInfo(downloadUrl: String?): MutableList<DownloadModel> {
        return downloader.searchDownloadInfo(downloadUrl)
    }

    /**
     * 所有任务都取消下载
     */
    override fun cancelAll() {
        downloader.cancelAll();
    }

    /**
     * 是否在下载任务里面
     */
    override fun isDownloading(url: String): Boolean {
        return downloader.isDownloading(url);
    }
}
