/*
 * Extends the legacy download callback with begin, error, success, cancel and connect events that
 * carry a tracker, and gives the legacy cancel, error and finish events empty defaults.
 */
package com.lorvodex.download.downloaderv2.callback

import com.lorvodex.download.download.IXYDownloadCallback
import com.lorvodex.download.downloaderv2.data.DownloadV2RequestTracker
import com.lorvodex.utils.annotation.ExperimentKeep

interface IXYDownloadCallbackV2 : IXYDownloadCallback {
    fun onTaskBegin(tracker: DownloadV2RequestTracker)

    fun onTaskError(tracker: DownloadV2RequestTracker)

    fun onTaskSuc(tracker: DownloadV2RequestTracker, localPath: String)

    /**
     * Empty default, so implementers need only the tracker-based onTaskCancel.
     */
    @ExperimentKeep
    override fun onCancel() {
    }

    @ExperimentKeep
    override fun onError(errorMsg: String) {
    }

    @ExperimentKeep
    override fun onFinished(localPath: String) {
    }

    fun onTaskCancel(tracker: DownloadV2RequestTracker)

    fun onConnected(tracker: DownloadV2RequestTracker)
}
