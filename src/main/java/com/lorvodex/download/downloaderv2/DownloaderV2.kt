/*
 * Contract for starting a V2 download request and for toggling restraint by priority, with a rate
 * limit.
 */
package com.lorvodex.download.downloaderv2

import com.lorvodex.download.downloader.request.DownloadPriority
import com.lorvodex.download.downloaderv2.data.DownloadV2Request

interface DownloaderV2 {

    fun download(request: DownloadV2Request)

    fun restrainDownload(
            isRestrain: Boolean,
            priority: DownloadPriority,
            rateLimitOfRestrain: Long
    )
}
