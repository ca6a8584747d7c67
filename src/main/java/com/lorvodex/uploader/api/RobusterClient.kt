/*
 * Turns an Uploadable or a raw path into RobusterParams and starts the upload along one of two
 * routes. uploadFile hands the params to a shared RobusterQueue along with a priority.
 * uploadFileAsyncWithRetry builds a RobusterDispatcher, starts it at once and remembers it by file
 * id. Both stores live in the companion object, so every client instance shares them. Later calls
 * keyed by file id (cancel, header size, buffers, finish) go to a remembered dispatcher first and
 * fall back to the queue when none is held. checkTokenValid reuses cached tokens when it can and
 * otherwise requests new ones on the uploader scheduler.
 */
package com.lorvodex.uploader.api

import android.net.Uri
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import com.lorvodex.robuster.core.logger.Logger
import com.lorvodex.robuster.core.task.UploaderExecutors
import com.lorvodex.uploader.api.internal.RemoteConfig
import com.lorvodex.uploader.api.internal.UploadFlowImpl
import com.lorvodex.uploader.api.internal.UploaderABConfig
import com.lorvodex.uploader.api.quque.RobusterQueue
import com.lorvodex.uploader.api.quque.UploadTaskFilter
import com.lorvodex.utils.annotation.ExperimentKeep
import java.io.File
import java.io.IOException
import java.lang.ref.SoftReference
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap

class RobusterClient(@param:BusinessTypeDef val business: Int, @param:FileTypeDef val type: String, val env: Env = Env.PROD) :
    IRobusterClient {

    /**
     * Priority depends only on the constructor's business and type. "other" is LOW for any
     * business; business 0 with "video" is HIGH, while business 1 with "video" is NORMAL.
     */
    private fun calculateTaskPriority(): UploaderPriority {
        if (type == "other") return UploaderPriority.LOW
        // these file types of business 0 are queued ahead of the rest
        if (business == 0 && type in arrayOf(
                "video", "notes", "pre_post",
                "ec_video", "ec_image", "livephoto",
                "live_video"
            )
        ) {
            return UploaderPriority.HIGH
        }

        return UploaderPriority.NORMAL
    }

    /**
     * The id gets the remote base path for this business and type as a prefix: base "a/b" and id
     * "x" give "a/b/x" with "/" as separator. A null or empty id, or an empty base path, leaves
     * the id as given. The returned id is the key used afterwards, so callers pass it back to
     * cancel and the stream methods.
     */
    override fun uploadFile(uploadable: Uploadable, businessType: String, resultListener: UploaderResultListener): String? {
        val basePath = RemoteConfig.getPath(business, type)
        val fileId = uploadable.fileId
        val _fileId =
            if (fileId.isNullOrEmpty() || basePath.isEmpty()) fileId else "$basePath${File.separator}$fileId"
        Logger.d("Flow", "uploadFileAsyncWithRetry $_fileId")

        val path: String? = uploadable.filePath
        val uri: Uri? = uploadable.uri
        val fileBytes = uploadable.fileBytes
        val uploadConfig = uploadable.createUploadConfig()
        val multiUpload: Boolean = uploadable.isMultiUpload
        val useBreakPointContinue: Boolean = uploadable.useBreakPointContinue

        val params = RobusterParams(
            business, path, fileBytes, uri, type, env, _fileId, businessType,
            uploadable.fileMD5, uploadConfig, multiUpload, useBreakPointContinue, calculateTaskPriority()
        )
        // Queued tasks carry the computed priority, and the queue decides when they run.
        robusterQueue.add(_fileId, params, resultListener)
        return _fileId
    }

    /**
     * Uses the same id rule as uploadFile, but the upload starts immediately through its own
     * dispatcher instead of the queue. It passes no MD5 and leaves priority to the RobusterParams
     * default.
     */
    override fun uploadFileAsyncWithRetry(uploadable: Uploadable, businessType: String, resultListener: UploaderResultListener): String? {
        val basePath = RemoteConfig.getPath(business, type)
        val fileId = uploadable.fileId
        val _fileId =
            if (fileId.isNullOrEmpty() || basePath.isEmpty()) fileId else "$basePath${File.separator}$fileId"
        Logger.d("Flow", "uploadFileAsyncWithRetry $_fileId")
        val path = uploadable.filePath
        val uri = uploadable.uri
        val fileBytes = uploadable.fileBytes
        val uploadConfig = uploadable.createUploadConfig()
        val multiUpload = uploadable.isMultiUpload
        val useBreakPointContinue = uploadable.useBreakPointContinue
        val params = RobusterParams(
            business, path, fileBytes, uri, type, env, _fileId, businessType,
            null, uploadConfig, multiUpload, useBreakPointContinue
        )
        val dispatcher = RobusterDispatcher(params, resultListener)
        // Only a soft reference is kept, so the entry reads empty once the dispatcher has been
        // collected. A null id means the dispatcher still starts but cannot be reached by cancel
        // or the stream methods.
        _fileId?.let { dispatcherMap[it] = SoftReference(dispatcher) }
        dispatcher.start()
        return _fileId
    }

    /**
     * Path-based variant with no Uri, MD5, multi-upload or resume settings; otherwise it follows
     * the dispatcher route of the Uploadable overload.
     */
    @ExperimentKeep
    override fun uploadFileAsyncWithRetry(
        path: String,
        fileId: String?,
        resultListener: UploaderResultListener,
        businessType: String,
        fileBytes: ByteArray?,
        uploadConfig: UploadConfig
    ): String? {
        val basePath = RemoteConfig.getPath(business, type)
        val _fileId =
            if (fileId.isNullOrEmpty() || basePath.isEmpty()) fileId else "$basePath${File.separator}$fileId"
        Logger.d("Flow", "uploadFileAsyncWithRetry $_fileId")
        val params = RobusterParams(business, path, fileBytes, null, type, env, _fileId, businessType, null, uploadConfig)
        val dispatcher = RobusterDispatcher(params, resultListener)
        _fileId?.let { dispatcherMap[it] = SoftReference(dispatcher) }
        dispatcher.start()
        return _fileId
    }

    override fun checkTokenValid(successCallback: ((List<MixedToken>) -> Unit)?, failCallback: (() -> Unit)?) {
        // Tokens are always checked against Env.PROD, whatever env this client was built with.
        val params = RobusterParams(business, null, null, null, type, Env.PROD, null, null, null, null)
        val flow = UploadFlowImpl(params)
        // With the token error code option on, cached tokens count only if selectAvailableToken
        // yields a token that has a file id; with it off, any non-empty list is enough. A hit
        // returns from the whole method and skips the network request below.
        flow.fetchAndVerifyTokens()?.let { tokens ->
            if (UploaderABConfig.uploaderTokenErrorCodeOpt()) {
                tokens.takeIf { it.isNotEmpty() }?.also {
                    val token = flow.selectAvailableToken(it)
                    token?.fileId ?: return@also
                    successCallback?.invoke(it)
                    return@checkTokenValid
                }
            } else {
                tokens.takeIf { it.isNotEmpty() }?.also { successCallback?.invoke(it); return@checkTokenValid }
            }
        }
        with(flow) {
            // Reached when no usable cached tokens were found. The result arrives asynchronously,
            // and an empty list is reported as failure. The unbound scope ties the subscription to
            // no lifecycle.
            requestTokens(getSimOperator(), params.type, params.business, params.env.ordinal, true, false, 3, 14)
                .subscribeOn(UploaderExecutors.uploaderScheduler)
                .`as`(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe({ notifyTokenListResult(failCallback, successCallback, it) }, { notifyTokenFailure(failCallback, it) })
        }
    }

    override fun cancel(fileId: String?) {
        // A null id is ignored; otherwise both the dispatcher route and the queue route are told,
        // since the id may live in either.
        fileId ?: return
        dispatcherMap[fileId]?.get()?.cancel(fileId)
        robusterQueue.cancel(fileId)
        robusterQueue.finish(fileId)
    }

    @Throws(IOException::class)
    override fun notifyHeaderSize(fileId: String, size: Int) {
        // A dispatcher held under the id takes the call and the queue is skipped; a missing or
        // collected dispatcher sends the call to the queue.
        dispatcherMap[fileId]?.get()?.also {
            it.notifyHeaderSize(fileId, size)
            return@notifyHeaderSize
        }
        robusterQueue.notifyHeaderSize(fileId, size)
    }

    @Throws(IOException::class)
    override fun offerBuffer(fileId: String, buffer: ByteBuffer, offset: Long) {
        dispatcherMap[fileId]?.get()?.also {
            it.offerBuffer(fileId, buffer, offset)
            return@offerBuffer
        }
        robusterQueue.offerBuffer(fileId, buffer, offset)
    }

    @Throws(IOException::class)
    override fun offerFinish(fileId: String) {
        dispatcherMap[fileId]?.get()?.also {
            it.offerFinish(fileId)
            return@offerFinish
        }
        robusterQueue.offerFinish(fileId)
    }

    companion object {
        private val robusterQueue = RobusterQueue()
        /**
         * Shared across all clients and keyed by the prefixed file id returned from the upload
         * methods.
         */
        private val dispatcherMap = ConcurrentHashMap<String?, SoftReference<RobusterDispatcher?>>()
        private fun notifyTokenListResult(onFailed: (() -> Unit)?, onSuccess: ((List<MixedToken>) -> Unit)?, tokens: List<MixedToken>) {
            // The success callback receives a new list built by toList, not the list produced by
            // the request.
            if (tokens.isEmpty()) onFailed?.invoke() else onSuccess?.invoke(tokens.toList())
        }

        private fun notifyTokenFailure(onFailed: (() -> Unit)?, e: Throwable?) {
            Logger.logError("requestTokens, failed", e)
            onFailed?.invoke()
        }

        /**
         * Cancels queued tasks that match the filter, then cancels every still-reachable
         * dispatcher whose params match, using that dispatcher's own file id.
         */
        fun cancelUploadTasks(filter: UploadTaskFilter) {
            robusterQueue.cancelUploadTasks(filter)
            for ((_, value) in dispatcherMap) {
                value.get()?.also {
                    if (filter.apply(it.params)) {
                        it.params.fileId?.also { fileId -> it.cancel(fileId) }
                    }
                }
            }
        }

        fun handleUploadTask(filter: UploadTaskFilter) {
            robusterQueue.handleUploaderTasks(filter)
        }
    }
}
