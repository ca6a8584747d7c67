/*
 * Carries the caller's download parameters and routes lifecycle events into a per-request tracker
 * and callback. Each event method first marks the tracker state, which stamps a time, then records
 * details, then notifies innerCallback. innerCallback wraps the caller's callback together with
 * this request. The tracker and wrapper are built during construction from this instance. As a
 * data class, equality, copy and toString use only the constructor properties.
 */
package com.lorvodex.download.downloaderv2.data

import com.lorvodex.download.downloader.request.DownloadPriority
import com.lorvodex.download.downloader.request.DownloadRequest
import com.lorvodex.download.downloader.request.DownloadTimeoutLevel
import com.lorvodex.download.downloaderv2.callback.DownloadCallbackV2Wrapper
import com.lorvodex.download.downloaderv2.callback.IXYDownloadCallbackV2

import java.io.File

/**
 * 下载请求的入参
 */
data class DownloadV2Request(
    // url 支持本地地址
    var url: String? = null,
    // 文件 md5
    var fileMD5: String? = null,
    // 下载目录
    var downloadDir: String = "",
    // 注册回调
    private var callback: IXYDownloadCallbackV2? = null,
    // 下载完成的文件路径
    var downloadCompletePath: String = "",
    // 优先级
    var priority: DownloadPriority = DownloadPriority.DOWNLOAD_NORMAL,
    // disableHeaderMatch=true 可以关闭 header 对比,默认不关闭
    var disableHeaderMatch: Boolean = false,
    // maxRetryCount 最大重试次数
    var maxRetryCount: Int = 0,
    // callTimeout 整个流程的超时时间
    var callTimeout: Int = -1,
    // rateLimitOfRestrain 下载限流
    var rateLimitOfRestrain: Long = UndefinedRateLimitOfRestrain,
    // biz
    var biz: String = "",
    // name
    var name: String = "",
    // timeoutLevel 下载的接口超时等级
    var timeoutLevel: DownloadTimeoutLevel = DownloadTimeoutLevel.DEFAULT_10,
    // supportResume 是否支持断点续传
    var supportResume: Boolean = true,
) {
    companion object {
        /**
         * Default for rateLimitOfRestrain; being a var, changing it affects every request created
         * afterwards.
         */
        var UndefinedRateLimitOfRestrain: Long = Long.MAX_VALUE
    }
    var downloadFile: File? = null
    private var request: DownloadRequest? = null

    /**
     * Built with this, so tracker.v2Request points back to this same request.
     */
    val tracker: DownloadV2RequestTracker = DownloadV2RequestTracker(this)
    /**
     * Built from the constructor's callback value; later changes to callback do not rebuild this
     * wrapper.
     */
    internal var innerCallback: IXYDownloadCallbackV2 =
        DownloadCallbackV2Wrapper(this, callback)

    fun bindDownloadRequest(downloadRequest: DownloadRequest) {
        request = downloadRequest
    }

    /**
     * Records an error like onTaskError but invokes no callback; the state is marked first so
     * taskEnd gets stamped.
     */
    fun markTrackInfo(errCode: Int, msg: String) {
        tracker.markDownloadState(DownloadTrackState.TASK_ERROR)
        tracker.recordError(errCode, msg)
    }

    fun markTrackState(state: DownloadTrackState) {
        tracker.markDownloadState(state)
    }

    /**
     * 下载开始，cost 开始计算
     */
    fun onTaskBegin() {
        tracker.markDownloadState(DownloadTrackState.TASK_BEGIN)
        innerCallback.onTaskBegin(tracker)
    }

    fun onTaskError(errorType: DownloadErrorType) {
        // Order matters: end time, then status and errorMsg, are set before the callback so it
        // sees a complete tracker.
        tracker.markDownloadState(DownloadTrackState.TASK_ERROR)
        tracker.recordError(errorType.errorCode, errorType.errorMsg)
        innerCallback.onTaskError(tracker)
    }

    /**
     * 标记成功，triggerCallback 为 false 时不回调
     */
    fun onTaskSuc(
        sucFrom: DownloadSuc,
        path: String = "",
        retryCount: Int = 0,
        triggerCallback: Boolean = true,
        fileSize: Long = 0L,
    ) {
        tracker.markDownloadState(DownloadTrackState.TASK_SUC)
        tracker.sucFrom = sucFrom
        tracker.realRetryCount = retryCount
        // Resets status to 0 even after earlier errors, while errorTrackList keeps those past
        // errors.
        tracker.status = 0
        tracker.resourceSize = fileSize
        if (triggerCallback) {
            innerCallback.onTaskSuc(tracker, path)
        }
    }

    // 增加限流的时间
    fun plusLimitMs(limitMs: Long) {
        // Adds to the running total, which starts at 0 in Metrics.
        tracker.metrics.limitDuration += limitMs
    }

}
