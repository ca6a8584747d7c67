package com.lorvodex.download.downloader.request

/**
 * Request Timeout level  for download task
 */
enum class DownloadTimeoutLevel(val time: Int) {
    /**
     * Each time equals the number in its name, from 10 for the default up to 60.
     */
    DEFAULT_10(10),
    TIMEOUT_20(20),
    TIMEOUT_40(40),
    TIMEOUT_60(60)
}
