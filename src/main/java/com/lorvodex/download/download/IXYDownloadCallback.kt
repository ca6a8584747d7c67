/*
 * Receives download lifecycle events. Only onFinished must be implemented, and every other event
 * defaults to doing nothing.
 */
package com.lorvodex.download.download

interface IXYDownloadCallback {
    fun onCancel() {}
    fun onError(errorMsg: String) {}
    fun onFinished(localPath: String)
    fun onPause() {}
    fun onProgress(progress: Int) {}
    fun onProgress(soFarBytes: Long, totalBytes: Long) {}
    fun onStart() {}
    fun onWait() {}
}
