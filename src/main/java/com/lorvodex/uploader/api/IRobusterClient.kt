/*
 * Extends IMultiUploader, so one client takes buffers of files still being written as well as
 * whole-file uploads, token checks and cancel by file id.
 */
package com.lorvodex.uploader.api

/**
 * The upload entry points of RobusterClient.
 */
interface IRobusterClient : IMultiUploader {
    /**
     * Results reach resultListener; the return value is a nullable String.
     */
    fun uploadFile(uploadable: Uploadable, businessType: String, resultListener: UploaderResultListener): String?

    fun uploadFileAsyncWithRetry(uploadable: Uploadable, businessType: String, resultListener: UploaderResultListener): String?

    fun uploadFileAsyncWithRetry(
        path: String,
        fileId: String?,
        resultListener: UploaderResultListener,
        businessType: String,
        fileBytes: ByteArray?,
        uploadConfig: UploadConfig
    ): String?

    fun checkTokenValid(successCallback: ((List<MixedToken>) -> Unit)?, failCallback: (() -> Unit)?)

    fun cancel(fileId: String?)
}
