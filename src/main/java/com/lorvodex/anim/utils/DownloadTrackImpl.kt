/*
 * Reports download lifecycle events (start, real start, connected, success, failure) as the APM
 * measurement "xydownload_event" and also writes them to the capa log. Every callback funnels into
 * trackByActionNew, which builds one event from the file info, the action name and the downloader
 * type. The reported duration depends on call order: trackDownloadStart must first store the URL's
 * start time in downloaderTimeMap, and the success or fail callback stamps the end time on the
 * info before tracking. Without a stored start, the duration is reported as 0.
 */
package com.lorvodex.anim.utils

import com.lorvodex.download.downloaderv2.log.DownloadFileInfo
import com.lorvodex.download.downloaderv2.log.DownloadTrack
import com.lorvodex.smarttracking.core.Apm
import com.lorvodex.smarttracking.util.TrackerUtils
import com.lorvodex.xhs.log.BusinessType
import com.lorvodex.xhs.log.XHSLog

class DownloadTrackImpl : DownloadTrack() {

    companion object {
        const val TAG = "DownloadTrack"

        const val DOWNLOAD_START = "download_start" //下载开始
        const val DOWNLOAD_REAL_STARTED = "download_real_start"
        const val DOWNLOAD_FAIL = "download_fail" //下载失败
        const val DOWNLOAD_SUCCESS = "download_success" //下载成功

        const val DOWNLOAD_CONNECTED = "download_connected" //链接成功
        const val DOWNLOAD_ERROR_INFO = "download_error_msg" //失败原因

        //xydownload_event 下载事件
        const val FILE_URL = "file_url"
        const val FILE_TYPE = "file_type"
        const val FILE_SIZE = "file_size"
        const val DOWNLOADER_TYPE = "downloader_type"
        const val DOWNLOADER_NETWORK_QUALITY = "downloader_network_quality"
        const val DOWNLOAD_ERROR_CODE = "downloader_error_code"
        const val DOWNLOADER_TIME = "downloader_time"
    }

    /**
     * Keyed by fileUrl, so a second start for the same URL overwrites the earlier timestamp, and
     * later events for that URL measure from the newest start.
     */
    private val downloaderTimeMap = mutableMapOf<String, Long>()//文件下载开始时间

    private fun log(msg: String?) {
        XHSLog.i(BusinessType.CAPA_LOG, TAG, msg)
    }

    override fun trackConnected(info: DownloadFileInfo, downloaderType: String?) {
        val action = DOWNLOAD_CONNECTED
        trackByAction(info, action, downloaderType)
        log("download connected")
    }

    /**
     * The end time is stamped before tracking because trackByActionNew computes the elapsed time
     * from it.
     */
    override fun trackDownloadFail(downloadFileInfo: DownloadFileInfo, downloaderType: String?) {
        downloadFileInfo.downloaderEndTimeMs = System.currentTimeMillis()
        val action = DOWNLOAD_FAIL
        // Only the failure path passes an error message; every other action goes through
        // trackByAction and reports an empty one.
        trackByActionNew(downloadFileInfo, action, downloaderType, downloadFileInfo.errorMsg)
        log("downloadFail " + downloadFileInfo.errorMsg)
    }

    override fun trackDownloadStart(info: DownloadFileInfo, downloaderType: String?) {
        val action = DOWNLOAD_START
        // This timestamp is stored before the event is tracked, so the start event itself reports
        // an elapsed time of 0 or less, which is clamped to 0.
        downloaderTimeMap[info.fileUrl] = System.currentTimeMillis()
        trackByAction(info, action, downloaderType)
        log("downloadStart $info")
    }

    override fun trackDownloadSucceed(info: DownloadFileInfo, downloaderType: String?) {
        val action = DOWNLOAD_SUCCESS
        info.downloaderEndTimeMs = System.currentTimeMillis()
        trackByAction(info, action, downloaderType)
        log("downloadSuccess $info")
    }

    override fun trackRealStartTask(info: DownloadFileInfo, downloaderType: String?) {
        val action = DOWNLOAD_REAL_STARTED
        trackByAction(info, action, downloaderType)
        log("download real start")
    }

    private fun trackByAction(info: DownloadFileInfo, action: String, downloaderType: String?) {
        trackByActionNew(info, action, downloaderType)
    }

    private fun trackByActionNew(
        info: DownloadFileInfo,
        action: String,
        downloaderRealType: String?,
        errorMsg: String? = ""
    ) {
        // A size of zero or less is reported as 0.
        val fileSizeReal = if (info.fileSizeKb > 0) info.fileSizeKb.toLong() else 0L
        val startTime = downloaderTimeMap[info.fileUrl] ?: 0L
        val elapsed = info.downloaderEndTimeMs - startTime
        // The elapsed time is kept only when it is positive and a start was recorded. For example,
        // start 1000 and end 4500 give 3500. A missing start (0), or an end at or before the
        // start, gives 0.
        val downloaderRealTime = if (elapsed > 0 && startTime > 0) elapsed else 0L
        // A zero code gives "0", and any other code gives its decimal string.
        val downloaderErrorCodeReal =
            if (info.downloadErrorCode != 0) info.downloadErrorCode.toString() else "0"

        // The measurement id is 342 and the sample rate is 1.0. Null URL, type, message and
        // downloader type are sent as empty strings.
        TrackerUtils.executeApm {
            Apm.begin().withMeasurementName("xydownload_event").withXydownloadEvent {
                measurementId = 342
                sampleRate = 1.0f
                downloadAction = action
                fileUrl = info.fileUrl ?: ""
                fileType = info.fileType ?: ""
                fileSize = fileSizeReal
                downloadErrorMsg = errorMsg ?: ""
                downloaderType = downloaderRealType ?: ""
                downloaderErrorCode = downloaderErrorCodeReal
                downloaderTime = downloaderRealTime
            }.track()
        }
    }
}
