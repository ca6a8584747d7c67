/*
 * Turns download lifecycle events into listener callbacks and APM metric events. Each public
 * method builds a DownloadFileInfo from the request and forwards it to every DownloadTrack whose
 * weak key points at the request's owner. Most then call trackByAction, which sends a per-event
 * metric (only when biz is set) and a metric sampled by device-id bucket. Start stamps
 * downloadStartTimeMs, and success, fail and cancel stamp downloaderEndTimeMs; a report carries a
 * nonzero cost only when the request has both stamps. The map, the lazy device id and the cached
 * bucket are shared object state.
 */
package com.lorvodex.download.downloaderv2.log

import com.google.common.hash.Hashing
import com.lorvodex.android.apm_core.TrackerApm
import com.lorvodex.android.apm_core.TrackerEventDetail
import com.lorvodex.download.download.utils.DownloaderTools
import com.lorvodex.download.downloader.internal.ComponentHolder
import com.lorvodex.download.downloader.request.DownloadRequest
import com.lorvodex.download.downloaderv2.DownloaderImpl
import com.lorvodex.download.downloaderv2.data.DownloadSuc
import com.lorvodex.download.downloaderv2.data.DownloadV2Request
import com.lorvodex.utils.core.DeviceUtils
import com.lorvodex.xhs.log.XHSLog
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

object DownloadTracker {

    private const val TAG = "DownloadTracker"

    private const val DOWNLOAD_CONNECTED = "download_connected"
    private const val DOWNLOAD_START = "download_start"
    private const val DOWNLOAD_REAL_STARTED = "download_real_start"
    private const val DOWNLOAD_SUCCESS = "download_success"
    private const val DOWNLOAD_FAIL = "download_fail"
    private const val DOWNLOAD_CANCEL = "download_cancel"
    private const val DOWNLOAD_DISK_RESUME = "download_disk_resume"

    /**
     * WeakReference does not override equals, so a key matches only the same reference object;
     * callbacks therefore find listeners by comparing key.get() with the request owner instead of
     * by map lookup.
     */
    internal val downloadTracks: ConcurrentHashMap<WeakReference<DownloaderImpl>, DownloadTrack> =
        ConcurrentHashMap()

    fun trackDownloadStart(requestBuilder: DownloadRequest) {
        val fileInfo = buildDownloadInfo(requestBuilder)
        // Set before trackByAction so the start timestamp is in place for the cost that later
        // success, fail or cancel reports compute.
        requestBuilder.downloadStartTimeMs = System.currentTimeMillis()
        // Iteration over a ConcurrentHashMap is weakly consistent, so removing entries inside
        // forEach does not throw; entries whose downloader has been collected are pruned only
        // here.
        downloadTracks.forEach {
            if (requestBuilder.owner == it.key.get()) {
                it.value.trackDownloadStart(fileInfo, "downloader_v2")
            } else if (it.key.get() == null) {
                // remove entries whose downloader has been garbage collected
                downloadTracks.remove(it.key)
            }
        }
        trackByAction(fileInfo, DOWNLOAD_START, request = requestBuilder, v2Request = requestBuilder.v2Request)
    }

    fun trackDownloadRealStart(requestBuilder: DownloadRequest) {
        val fileInfo = buildDownloadInfo(requestBuilder)
        downloadTracks.forEach {
            if (requestBuilder.owner == it.key.get()) {
                it.value.trackRealStartTask(fileInfo, "downloader_v2")
            }
        }
        // No request is passed, so the cost is 0, and trackByAction sends only the device-sampled
        // metric for this action.
        trackByAction(fileInfo, DOWNLOAD_REAL_STARTED, v2Request = requestBuilder.v2Request)
    }

    /**
     * Connection is forwarded to listeners only; no APM metric is sent.
     */
    fun trackDownloadConnected(requestBuilder: DownloadRequest) {
        val fileInfo = buildDownloadInfo(requestBuilder)
        downloadTracks.forEach {
            if (requestBuilder.owner == it.key.get()) {
                it.value.trackConnected(fileInfo, "downloader_v2")
            }
        }
    }

    fun trackDownloadDiskResume(requestBuilder: DownloadRequest) {
        val fileInfo = buildDownloadInfo(requestBuilder)
        // Disk resume sends APM metrics only and is not forwarded to listeners.
        trackByAction(fileInfo, DOWNLOAD_DISK_RESUME, request = requestBuilder, v2Request = requestBuilder.v2Request)
    }

    fun trackDownloadSuccess(requestBuilder: DownloadRequest) {
        val fileInfo = buildDownloadInfo(requestBuilder)
        requestBuilder.downloaderEndTimeMs = System.currentTimeMillis()
        downloadTracks.forEach {
            if (it.key.get() == requestBuilder.owner) {
                it.value.trackDownloadSucceed(fileInfo, "downloader_v2")
            }
        }
        trackByAction(fileInfo, DOWNLOAD_SUCCESS, request = requestBuilder, v2Request = requestBuilder.v2Request)
    }

    /**
     * Unlike the other callbacks, this takes a prebuilt DownloadFileInfo and matches listeners on
     * its owner. With a null request, no end time is stamped, the cost is 0 and no V2 fields are
     * added.
     */
    fun trackDownloadFail(
        downloadInfo: DownloadFileInfo,
        requestBuilder: DownloadRequest? = null
    ) {
        requestBuilder?.downloaderEndTimeMs = System.currentTimeMillis()
        downloadTracks.forEach {
            if (it.key.get() == downloadInfo.owner) {
                it.value.trackDownloadFail(downloadInfo, "downloader_v2")
            }
        }
        trackByAction(
            downloadInfo,
            DOWNLOAD_FAIL,
            downloadInfo.errorMsg,
            requestBuilder,
            v2Request = requestBuilder?.v2Request
        )
    }

    fun trackDownloadCancel(requestBuilder: DownloadRequest) {
        val fileInfo = buildDownloadInfo(requestBuilder)
        requestBuilder.downloaderEndTimeMs = System.currentTimeMillis()
        downloadTracks.forEach {
            if (it.key.get() == requestBuilder.owner) {
                it.value.trackDownloadCancel(fileInfo, "downloader_v2")
            }
        }
        trackByAction(
            fileInfo,
            DOWNLOAD_CANCEL,
            request = requestBuilder,
            v2Request = requestBuilder.v2Request
        )
    }

    private fun buildDownloadInfo(requestBuilder: DownloadRequest): DownloadFileInfo {
        // Bytes become KB, for example 2048 bytes gives 2.0.
        val fileInfo = DownloadFileInfo(requestBuilder.url, requestBuilder.totalBytes / 1024f)
        fileInfo.downloadCq = requestBuilder.networkCq ?: "UNKNOWN"
        fileInfo.fileType =
            requestBuilder.contentType?.takeIf { it != "false" }
                ?: DownloaderTools.getFileType(requestBuilder.url)
        fileInfo.biz = requestBuilder.biz
        fileInfo.timeoutLevel = requestBuilder.timeoutLevel.ordinal
        return fileInfo
    }

    internal fun getDeviceId(): String {
        val dvc = DeviceUtils.getDeviceId()
        XHSLog.d(TAG, "getDeviceId(), dvcId:$dvc")
        return dvc
    }

    /**
     * With LazyThreadSafetyMode.NONE there is no locking, so concurrent first reads may each call
     * getDeviceId.
     */
    private val dvcId: String by lazy(LazyThreadSafetyMode.NONE) { getDeviceId() }

    /**
     * -1 means not yet computed. Because calculateBucket returns at least 1, the first computed
     * bucket is reused, and later seed or count changes are not seen.
     */
    private var deviceBucket = -1

    private fun getBucketIdByDeviceId(dvcId: String): Int {
        if (deviceBucket > 0) {
            return deviceBucket
        }

        deviceBucket = calculateBucket(
            dvcId,
            ComponentHolder.getInstance().getSeed(),
            ComponentHolder.getInstance().getMaxBucketCount()
        )
        XHSLog.d(
            TAG,
            "getBucketByUserid(), dvcId:$dvcId, seed:${ComponentHolder.getInstance()
                .getSeed()}, maxBucketCount:${ComponentHolder.getInstance()
                .getMaxBucketCount()}, userBucket:$deviceBucket"
        )
        return deviceBucket
    }

    // Maps the id via a seeded murmur3 hash into a bucket in 1..maxBucketCount
    fun calculateBucket(paramId: String, seed: Int, maxBucketCount: Int): Int {
        // For example, a hash of -1 is 4294967295 unsigned; with maxBucketCount 100 that gives 95
        // + 1 = 96. A maxBucketCount of 0 makes the Long remainder throw ArithmeticException.
        val hash = Hashing.murmur3_32(seed).hashString(paramId, Charsets.UTF_8).asInt()
        return (toUnsignedLong(hash) % maxBucketCount).toInt() + 1
    }

    private fun toUnsignedLong(x: Int): Long {
        // Masking keeps the low 32 bits as a non-negative Long, so the remainder above is never
        // negative.
        return x.toLong() and 0xffffffffL
    }

    private fun trackByAction(
        fileInfo: DownloadFileInfo,
        action: String,
        errorMsg: String = "",
        request: DownloadRequest? = null,
        v2Request: DownloadV2Request? = null
    ) {
        // Real start appears only in the device-sampled metric.
        if (action != DOWNLOAD_REAL_STARTED) {
            reportDownloaderInnerMetricsV2(fileInfo, action, errorMsg, request, v2Request)
        }
        reportDownloaderInnerMetricsDvcid(fileInfo, action, errorMsg, request, v2Request)
    }

    private fun isSucAction(action: String): Boolean {
        return DOWNLOAD_SUCCESS == action
    }

    private fun reportDownloaderInnerMetricsV2(
        fileInfo: DownloadFileInfo,
        action: String,
        errorMsg: String = "",
        request: DownloadRequest? = null,
        drequest: DownloadV2Request? = null
    ) {
        // Zero or negative sizes report 0, and fractions are truncated, so 1.9 KB becomes 1.
        val fileSize = if (fileInfo.fileSizeKb > 0f) {
            fileInfo.fileSizeKb.toLong()
        } else {
            0L
        }

        val realStartTime = request?.downloadStartTimeMs ?: 0L
        val realEndTime = request?.downloaderEndTimeMs ?: 0L

        // Both times default to 0 when the request is null, so reaching request!! means the
        // request is non-null.
        val cost = if (realStartTime > 0L && realEndTime > 0L) {
            request!!.cost()
        } else {
            0L
        }
        val errorCode = if (fileInfo.downloadErrorCode != 0) {
            fileInfo.downloadErrorCode.toString()
        } else {
            "0"
        }
        // Events without a biz are dropped from this metric.
        if (fileInfo.biz.isNotEmpty()) {
            val detail = TrackerEventDetail.Builder.newBuilder()
                .withEventName("downloader_inner_metrics_v2")
                .withEventSample(1.0)
                .withData("action", action)
                .withData("file_url", fileInfo.fileUrl)
                .withData("file_type", fileInfo.fileType)
                .withData("file_size", fileSize)
                .withData("error_msg", errorMsg)
                .withData("error_code", errorCode)
                .withData("cost", cost)
                .withData("biz", fileInfo.biz)
                .withData("timeoutLevel", fileInfo.timeoutLevel)
                .withData("boostName", ComponentHolder.getInstance().getBoostReasonClassName())

            // The V2 fields come from the request's tracker state and its scheduling metrics.
            if (drequest != null) {
                detail.withData("errorCodeV2", drequest.tracker.downloadTrackState.name)
                detail.withData("errorMsgV2", drequest.tracker.errorMsg)
                detail.withData("scheduledStart", drequest.tracker.metrics.scheduledStart)
                detail.withData("scheduledEnd", drequest.tracker.metrics.scheduledEnd)
            }
            // suc_from is added only for success; without a V2 request it falls back to the
            // cloud-download code.
            if (isSucAction(action)) {
                if (drequest != null) {
                    detail.withData("suc_from", drequest.tracker.sucFrom.code)
                } else {
                    detail.withData("suc_from", DownloadSuc.SUC_CLOUD_DOWNLOAD.code)
                }
            }
            TrackerApm.getInstance().track(detail)
        }

    }


    private fun reportDownloaderInnerMetricsDvcid(
        fileInfo: DownloadFileInfo,
        action: String,
        errorMsg: String = "",
        request: DownloadRequest? = null,
        drequest: DownloadV2Request? = null
    ) {
        // Any exception here, including one from bucket calculation, is logged and swallowed, so a
        // reporting failure does not reach the caller.
        try {
            val params = ComponentHolder.getInstance()
            if (params.isSamplingEnable()) {
                // Without a device id, no bucket can be computed, so the sampled report is
                // skipped.
                if (dvcId.isEmpty()) {
                    XHSLog.d(TAG, "useSamplingByDeviceIdReportDownload(), dvcId is empty")
                    return
                }
                val bid = getBucketIdByDeviceId(dvcId)

                val fileSize = if (fileInfo.fileSizeKb > 0f) {
                    fileInfo.fileSizeKb.toLong()
                } else {
                    0L
                }

                val realStartTime = request?.downloadStartTimeMs ?: 0L
                val realEndTime = request?.downloaderEndTimeMs ?: 0L

                val cost = if (realStartTime > 0L && realEndTime > 0L) {
                    request!!.cost()
                } else {
                    0L
                }
                val errorCode = if (fileInfo.downloadErrorCode != 0) {
                    fileInfo.downloadErrorCode.toString()
                } else {
                    "0"
                }

                // Buckets 1 through getSamplingBucket report. For example, with a maximum of 100
                // and a sampling bucket of 10, about a tenth of device ids send this event.
                if (bid <= params.getSamplingBucket()) {
                    val detail = TrackerEventDetail.Builder.newBuilder()
                        .withEventName("downloader_inner_metrics_dvcid")
                        .withEventSample(1.0)
                        .withData("action", action)
                        .withData("file_url", fileInfo.fileUrl)
                        .withData("file_type", fileInfo.fileType)
                        .withData("file_size", fileSize)
                        .withData("error_msg", errorMsg)
                        .withData("error_code", errorCode)
                        .withData("cost", cost)
                        .withData("biz", fileInfo.biz)
                        .withData("timeoutLevel", fileInfo.timeoutLevel)
                        .withData("boostReason", params.getBoostReasonClassName())

                    if (drequest != null) {
                        detail.withData("biz", fileInfo.biz)
                        detail.withData("errorCodeV2", drequest.tracker.downloadTrackState.name)
                        detail.withData("errorMsgV2", drequest.tracker.errorMsg)
                        detail.withData("scheduledStart", drequest.tracker.metrics.scheduledStart)
                        detail.withData("scheduledEnd", drequest.tracker.metrics.scheduledEnd)
                    }
                    if (isSucAction(action)) {
                        if (drequest != null) {
                            detail.withData("suc_from", drequest.tracker.sucFrom.code)
                        } else {
                            detail.withData("suc_from", DownloadSuc.SUC_CLOUD_DOWNLOAD.code)
                        }
                    }
                    TrackerApm.getInstance().track(detail)
                }
            }

        } catch (e: Exception) {
            XHSLog.e(TAG, "useSamplingByDeviceIdReportDownload failed", e)
        }
    }

}
