package com.lorvodex.download.downloader.request

/**
 * Request Priority for download task
 */
enum class DownloadPriority(val priority: Int) {
    /**
     * Values fall from 10 for FOREGROUND to 0 for BACKGROUND.
     */
    DOWNLOAD_FOREGROUND(10),
    DOWNLOAD_URGENT(7),
    DOWNLOAD_NORMAL(5),
    DOWNLOAD_BACKGROUND(0)
}
