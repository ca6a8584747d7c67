/*
 * No-op base for IXYDownloadCallbackV2, so callers override only the events they need;
 * DownloadCallbackV2Wrapper extends it.
 */
package com.lorvodex.download.downloaderv2.callback

import com.lorvodex.download.downloaderv2.data.DownloadV2RequestTracker

/**
 * onStart and onPause are not overridden here, so they use the bodies inherited from
 * IXYDownloadCallback.
 */
open class SimpleXYDownloadCallbackV2 : IXYDownloadCallbackV2 {

  override fun onProgress(progress: Int) {
  }

  override fun onProgress(soFarBytes: Long, totalBytes: Long) {
  }

  override fun onTaskBegin(tracker: DownloadV2RequestTracker) {
  }

  override fun onTaskError(tracker: DownloadV2RequestTracker) {
  }

  override fun onTaskSuc(tracker: DownloadV2RequestTracker, localPath: String) {
  }

  override fun onTaskCancel(tracker: DownloadV2RequestTracker) {
  }

  override fun onConnected(tracker: DownloadV2RequestTracker) {
  }

  override fun onWait() {
  }

}
