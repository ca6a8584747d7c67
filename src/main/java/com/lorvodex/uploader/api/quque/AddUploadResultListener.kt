package com.lorvodex.uploader.api.quque

import com.lorvodex.uploader.api.MixedToken
import com.lorvodex.uploader.api.UploaderResult
import com.lorvodex.uploader.api.UploaderResultListener

/**
 * Forwards every callback of a queued task to the caller's listener and takes the task off the
 * queue once it has succeeded or failed.
 */
internal class AddUploadResultListener(
    private val resultListener: UploaderResultListener,
    private val queue: RobusterQueue,
    private val fileId: String?
) : UploaderResultListener {

    override fun onStart() {
        resultListener.onStart()
    }

    override fun onMultiUploaderInit(isSuccess: Boolean) {
        resultListener.onMultiUploaderInit(isSuccess)
    }

    override fun onTokenAccessed(mixedToken: MixedToken?) {
        resultListener.onTokenAccessed(mixedToken)
    }

    override fun onSuccess(result: UploaderResult?) {
        queue.finish(fileId)
        resultListener.onSuccess(result)
    }

    override fun onFailed(errCode: String?, errMsg: String?) {
        queue.finish(fileId)
        resultListener.onFailed(errCode, errMsg)
    }

    override fun onProgress(percent: Double) {
        resultListener.onProgress(percent)
    }
}
