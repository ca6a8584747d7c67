/*
 * Callbacks for a sequential multi-file upload: one onSuccess per file with its index, overall
 * progress, and onComplete after the last file.
 */
package com.lorvodex.uploader.api

interface SimpleUploadListener {
    fun onSuccess(
        fileId: String?,
        uploadSource: String?,
        index: Int = 0,
        masterCloudId: Long,
        region: String?,
        bucket: String?
    )

    fun onFailed(errCode: String, errMsg: String)

    fun onProgress(percent: Double)

    fun onStart() {}

    fun onTokenAccessed(mixedToken: MixedToken) {}

    fun onComplete()

}
