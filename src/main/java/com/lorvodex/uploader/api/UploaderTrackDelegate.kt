/*
 * Declares start, success and failure callbacks that implementers override; default values
 * declared here apply to every caller, since overrides cannot redeclare them.
 */
package com.lorvodex.uploader.api

interface UploaderTrackDelegate {
    /**
     * File length is a String here and in trackFailed but a Long in trackSuccess; md5 appears only
     * here.
     */
    fun trackStart(
        address: String?,
        filelength: String,
        @FileTypeDef filetype: String?,
        retryCount: Int,
        fileid: String?,
        chunkSize: Int? = 0,
        business: Int,
        businessType: String?,
        taskId: String?,
        cloudStorageType: String?,
        md5: String
    )

    /**
     * chunksize may be null or omitted, defaulting to 0.
     */
    fun trackSuccess(
        address: String?,
        filelength: Long,
        filetype: String?,
        tokenRank: Int,
        duration: Long,
        fileid: String?,
        chunksize: Int? = 0,
        business: Int,
        businessType: String?,
        taskId: String?,
        cloudStorageType: String?,
        cacheType: Int
    )

    /**
     * The four JSON strings default to null and can be omitted.
     */
    fun trackFailed(
        address: String?,
        @FileTypeDef fileType: String?,
        errorCode: String?,
        errorMsg: String?,
        fileLength: String,
        fileId: String?,
        retryCount: Int,
        businessType: Int,
        tag: String?,
        type: Int,
        taskId: String?,
        cloudStorageType: String?,
        networkSamplingJson: String? = null,
        connectJson: String? = null,
        tokenJson: String? = null,
        upProxyJson: String? = null
    )
}
