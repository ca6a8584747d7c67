/*
 * Collects timing, size, status and error history for one DownloadV2Request. State changes arrive
 * through markDownloadState, which stamps wall-clock milliseconds into Metrics before storing the
 * new state. Errors arrive through recordError, which appends to the list and overwrites the
 * latest status and message.
 */
package com.lorvodex.download.downloaderv2.data

import com.lorvodex.xhs.net.trace.XhsNetOkhttpTracker

class DownloadV2RequestTracker(internal var v2Request: DownloadV2Request) {
    var url: String = ""

    // 下载的文件大小
    var resourceSize: Long = 0L

    // 状态
    var status = 0

    // 错误的集合
    var errorTrackList = mutableListOf<DownloadError>()

    // 错误信息
    var errorMsg = ""

    // 文件类型
    var fileType = ""

    // 提前成功的 code
    var sucFrom = DownloadSuc.SUC_UNKNOWN

    // 真实的重试次数
    var realRetryCount = 0

    // metrics
    var metrics: Metrics = Metrics()

    // trackState
    var downloadTrackState = DownloadTrackState.UNKNOWN

    // 网络记录
    var netTracker: XhsNetOkhttpTracker =
        XhsNetOkhttpTracker()

    /**
     * Maps a stage to its timestamp; SUC, CANCEL and ERROR share taskEnd, so a later terminal
     * state overwrites an earlier end time, while PAUSE and UNKNOWN stamp nothing.
     */
    internal fun markDownloadState(trackState: DownloadTrackState) {
        when (trackState) {
            DownloadTrackState.TASK_BEGIN -> {
                markTaskBegin()
            }
            DownloadTrackState.SCHEDULE_START -> {
                markScheduleStart()
            }
            DownloadTrackState.SCHEDULE_END -> {
                markScheduleEnd()
            }
            DownloadTrackState.TASK_PAUSE -> {
                markTaskPause()
            }
            DownloadTrackState.TASK_SUC,
            DownloadTrackState.TASK_CANCEL,
            DownloadTrackState.TASK_ERROR -> {
                markTaskEnd()
            }
            else -> {}
        }
        // Stored even when nothing was stamped, so it always holds the most recent state.
        this.downloadTrackState = trackState
    }

    private fun markScheduleEnd() {
        // 这个方法是会重复调用的，所以要区分一下
        if (metrics.scheduledEnd == -1L) {
            // Only the first call stamps: ends reported at 100 and then 250 keep 100.
            metrics.scheduledEnd = System.currentTimeMillis()
        }
    }

    private fun markScheduleStart() {
        // Unlike scheduledEnd, every call overwrites this, so it holds the last start.
        metrics.scheduledStart = System.currentTimeMillis()
    }

    // 标记开始时间
    private fun markTaskBegin() {
        metrics.taskBegin = System.currentTimeMillis()
    }

    // 标记结束时间，有 suc，error，cancel
    private fun markTaskEnd() {
        metrics.taskEnd = System.currentTimeMillis()
    }

    // 暂停不记录时间
    private fun markTaskPause() {}

    /**
     * Keeps the full history but only the latest code and message: errors -5 then -4 leave status
     * -4 with both in the list.
     */
    fun recordError(errCode: Int, errMsg: String) {
        errorTrackList.add(DownloadError(errCode, errMsg))
        status = errCode
        errorMsg = errMsg
    }

    override fun toString(): String {
        // Printing v2Request uses its data-class toString, which excludes tracker, so this does
        // not recurse.
        return "DownloadV2RequestTracker(v2Request=$v2Request, url='$url', resourceSize=$resourceSize, status=$status, errorTrackList='$errorTrackList', fileType='$fileType', metrics=$metrics, netTracker=$netTracker, " +
                "trackState = ${downloadTrackState} )"
    }

    /**
     * Times are epoch milliseconds; -1 means that stage has not been stamped yet.
     */
    class Metrics {
        var taskBegin = -1L
        var scheduledStart = -1L
        var scheduledEnd = -1L
        var taskEnd = -1L

        // 累计的限流时间
        var limitDuration = 0L

        override fun toString(): String {
            return "Metrics(taskBegin=$taskBegin, scheduledStart=$scheduledStart, scheduledEnd=$scheduledEnd, taskEnd=$taskEnd, limitDuration=$limitDuration)"
        }


    }

    /**
     * Codes equal DownloadSuc values 1 and 2 and DownloadErrorType values -1 to -6.
     */
    companion object {
        // 本地文件已经存在
        const val OK_LOCAL_FILE_FIND = 1
        const val OK_FILE_HAS_DOWNLOAD = 2

        const val ERROR_EMPTY_URL = -1
        const val ERROR_LOCAL_FILE_NOT_FIND = -2
        const val ERROR_EXT_STORAGE_NOT_FREE = -3
        const val ERROR_INVALID_URL = -4
        const val ERROR_NET_OFFLINE = -5
        const val ERROR_INVALID_BIZ = -6
    }
}
