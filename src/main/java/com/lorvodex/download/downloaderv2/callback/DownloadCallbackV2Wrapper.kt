/*
 * Logs each download lifecycle event with the request URL through DefaultDownloadLog, then
 * forwards it unchanged to an optional client callback. Both progress overloads forward without
 * logging.
 */
package com.lorvodex.download.downloaderv2.callback

import com.lorvodex.download.downloaderv2.data.DownloadV2Request
import com.lorvodex.download.downloaderv2.data.DownloadV2RequestTracker
import com.lorvodex.download.downloaderv2.log.DefaultDownloadLog

/**
 * callback may be null; each event is then only logged, and progress is dropped.
 */
class DownloadCallbackV2Wrapper(
        private val request: DownloadV2Request,
        private val callback: IXYDownloadCallbackV2?
) : SimpleXYDownloadCallbackV2() {

  override fun onStart() {
    DefaultDownloadLog.log(" onStart, ${request.url}")
    // The log line is written before forwarding, so it appears even if the callback throws.
    callback?.onStart()
  }

  override fun onWait() {
    DefaultDownloadLog.log(" onWait, ${request.url}")
    callback?.onWait()
  }

  override fun onTaskBegin(tracker: DownloadV2RequestTracker) {
    DefaultDownloadLog.log(" onTaskBegin : ${request.url}")
    callback?.onTaskBegin(tracker)
  }

  override fun onTaskError(tracker: DownloadV2RequestTracker) {
    DefaultDownloadLog.log(" onTaskError, ${request.url}")
    callback?.onTaskError(tracker)
  }

  override fun onProgress(progress: Int) {
    // Forwarded without a log line, unlike every other event.
    callback?.onProgress(progress)
  }

  override fun onProgress(soFarBytes: Long, totalBytes: Long) {
    callback?.onProgress(soFarBytes, totalBytes)
  }

  override fun onTaskSuc(tracker: DownloadV2RequestTracker, localPath: String) {
    DefaultDownloadLog.log(" onTaskSuc, ${request.url}")
    callback?.onTaskSuc(tracker, localPath)
  }

  override fun onPause() {
    DefaultDownloadLog.log(" onPause, ${request.url}")
    callback?.onPause()
  }

  /**
   * Cancellation arrives here with a tracker; the legacy onCancel is not called.
   */
  override fun onTaskCancel(tracker: DownloadV2RequestTracker) {
    DefaultDownloadLog.log(" onTaskCancel, ${request.url}")
    callback?.onTaskCancel(tracker)
  }

  override fun onConnected(tracker: DownloadV2RequestTracker) {
    DefaultDownloadLog.log(" onConnected, ${request.url} ")
    callback?.onConnected(tracker)
  }

}
