/*
 * Holds the details of one file download. URL and size are fixed, while callers set the type,
 * timing, error, owner, biz and timeout fields.
 */
package com.lorvodex.download.downloaderv2.log

import com.lorvodex.download.downloader.request.DownloadTimeoutLevel
import com.lorvodex.download.downloaderv2.DownloaderImpl

class DownloadFileInfo(val fileUrl: String, val fileSizeKb: Float = 0f) {
    var fileType: String = ""
    var downloadCq: String = ""
    var downloadStartTimeMs: Long = 0
    var downloaderEndTimeMs: Long = 0
    var downloadErrorCode: Int = 0
    var owner: DownloaderImpl? = null
    var errorMsg: String = ""
    var biz: String = ""
    /**
     * Kept as the enum ordinal, so reordering DownloadTimeoutLevel changes this stored number.
     */
    var timeoutLevel: Int = DownloadTimeoutLevel.DEFAULT_10.ordinal
    /**
     * Includes only the URL, type, size and downloadCq.
     */
    override fun toString(): String {
        return "[${fileUrl}  ${fileType}  ${fileSizeKb}  $downloadCq]"
    }

}
