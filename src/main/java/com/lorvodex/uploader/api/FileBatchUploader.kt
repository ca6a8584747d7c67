/*
 * Uploads a batch of files through a RobusterClient, either one at a time or all at once, and
 * forwards per-file and overall events to a BatchUploadListener. On the serial path, both
 * batchUploadFile overloads go through uploadInner, which starts each next upload from inside the
 * previous upload's callback. One listener object therefore walks the list by index and calls
 * onComplete after the last file. The parallel path starts every upload immediately, shares result
 * lists and a ProgressHelper among per-file listeners, and returns an id under which the batch is
 * kept for cancel(id). Both paths record their batch in internalParams, which cancel() uses.
 */
package com.lorvodex.uploader.api

import com.lorvodex.platform.ClientErrorCode
import com.lorvodex.robuster.core.logger.Logger
import com.lorvodex.utils.annotation.ExperimentKeep
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class FileBatchUploader(private val robusterClient: RobusterClient) {
    /**
     * The most recently started batch from either path; each new batch overwrites it, so cancel()
     * reaches only the latest one.
     */
    private var internalParams: BatchParamsV2? = null

    /**
     * Parallel batches keyed by the id returned from batchUploadFileParallel; cancel(id) removes
     * an entry.
     */
    private val batchUploadTasks: ConcurrentHashMap<String, BatchParamsV2> = ConcurrentHashMap()

    /**
     * A null item yields a null config.
     */
    internal fun createConfig(item: Uploadable?): UploadConfig? {
        return item?.createUploadConfig()
    }

    /**
    batch upload files with UploadConfig
     */
    @ExperimentKeep
    fun batchUploadFile(batchParams: BatchParams, resultListener: BatchUploadListener) {
        Logger.i("batchUploadFile $batchParams.")

        if (!batchParams.verifyParam()) {
            Logger.e("batchUploadFile error some batchParams is wrong.")
            resultListener.onFailed("${ClientErrorCode.FILE_ID_ERROR.code}", "verify BatchParam failed")
            return
        }

        // When no names are supplied, it generates as many ids as fileNum() reports, so each index
        // below gets a fileId.
        if (batchParams.fileNameList.isEmpty()) {
            batchParams.fileNameList.addAll(UploadIdRequester.generate(batchParams.fileNum()))
        }

        val itemList = mutableListOf<Uploadable>()
        // Missing list entries become nulls through getOrNull; the builder decides whether such an
        // item is usable.
        for (index in 0 until batchParams.fileNum()) {
            val item = Uploadable.Builder()
                .fileId(batchParams.fileNameList.getOrNull(index))
                .filePath(batchParams.pathList.getOrNull(index))
                .contentType(batchParams.contentTypes.getOrNull(index))
                .fileBytes(batchParams.fileBytesList.getOrNull(index))
                .build()
            // The first item the builder rejects aborts the whole batch before any upload starts,
            // and the items built so far are dropped.
            if (item == null) {
                Logger.e("batchUploadFile error, create upload task failed, have you give me corrent uri? $batchParams")
                resultListener.onFailed("${ClientErrorCode.FILE_ID_ERROR.code}", "verify BatchParam failed.")
                return
            }
            itemList.add(item)
        }
        // Shadows the parameter, so from here batchParams is the V2 object passed to the serial
        // uploader.
        val batchParams = BatchParamsV2.Builder().
        addUploadables(itemList).build()
        uploadInner(batchParams, resultListener)

    }

    /**
     * Returns the batch id, or null after reporting onFailed when verification fails.
     */
    fun batchUploadFileParallel(batchParams: BatchParamsV2, businessType: String, resultListener: BatchUploadListener) : String?{
        if (!batchParams.verifyParam()) {
            resultListener.onFailed("${ClientErrorCode.FILE_ID_ERROR.code}", "verify BatchParam failed")
            return null
        }
        return parallelUploader(batchParams, businessType, resultListener)
    }

    private fun parallelUploader(batchParams: BatchParamsV2, businessType: String, resultListener: BatchUploadListener) : String {
        // Id under which this batch is registered for cancel(id).
        val batchUploaderId = UploadIdRequester.generateOne()
        internalParams = batchParams
        // Copy-on-write lists tolerate adds from several upload callbacks at once, since all
        // uploads run concurrently.
        val successResults = CopyOnWriteArrayList<BatchResult>()
        val failedResults = CopyOnWriteArrayList<BatchResult>()
        val progressHelper = ProgressHelper()
        progressHelper.resetByBatchParamsV2(batchParams)
        // Each upload is started without waiting for the previous one; every file gets its own
        // listener that shares the lists, progress helper and batch id.
        batchParams.uploadables.forEach { value ->
            val curItem = BatchResult(value.fileId, value.fileBytes, value.filePath, "")
            resultListener.onStart(curItem)

            robusterClient.uploadFile(value, businessType,
                ParallelUploadListener(resultListener, value, progressHelper, successResults, failedResults, batchParams, this, batchUploaderId)
            )
        }
        // The batch is registered only after every upload has been started, so cancel(id) finds
        // nothing before this point.
        batchUploadTasks[batchUploaderId] = batchParams
        return batchUploaderId
    }

    /**
     * Runs the serial chain: one anonymous listener is reused for every file, and its closure
     * holds the index, the current item and both result lists.
     */
    private fun uploadInner(batchParams: BatchParamsV2, resultListener: BatchUploadListener) {
        internalParams = batchParams
        var index = 0
        val successResults = ArrayList<BatchResult>()
        val failedResults = ArrayList<BatchResult>()
        // With no uploadables, getOrNull gives a null item, and the first upload is requested with
        // a null path and id.
        var item = batchParams.uploadables.getOrNull(index)
        var curItem = BatchResult(item?.fileId, item?.fileBytes, item?.filePath, "")
        resultListener.onStart(curItem)
 //开始上传第一个文件的文件
        robusterClient.uploadFileAsyncWithRetry(curItem.path, curItem.fileId,
            object : UploaderResultListener{
                override fun onSuccess(uploadResult: UploaderResult?) {
                    // Rebuilds the record from the server result, falling back to -1, "unknown" or
                    // "" for missing fields; fileName keeps the item's own fileId.
                    curItem = BatchResult(uploadResult?.fileId, item?.fileBytes, item?.filePath,
                        uploadResult?.cloudType, uploadResult?.bizCode ?: -1,
                        uploadResult?.scene ?: "unknown",
                        uploadResult?.masterCloudId ?: -1,
                        uploadResult?.region ?: "unknown",
                        uploadResult?.bucket ?: "unknown",
                        previewUrl = uploadResult?.previewUrl ?: "",
                        staticUrl = uploadResult?.staticUrl ?: "",
                        videoId = uploadResult?.videoId ?: "",
                        cloudCode = uploadResult?.cloudCode ?: CloudType.QCLOUD.ordinal,
                        accessUrl = uploadResult?.accessUrl ?: "",
                        fileName = item?.fileId ?: "")

                    resultListener.onSuccess(curItem)
                    successResults.add(curItem)

                    // The index advances before the completion check. With 2 files, the second
                    // success makes index 2, which equals fileNum(), so onComplete fires.
                    index++
                    item = batchParams.uploadables.getOrNull(index)

                    if (index >= batchParams.fileNum()) {
                        resultListener.onComplete(successResults, failedResults)
                        return
                    }

 //开始上传下一个文件
                    curItem = BatchResult(item?.fileId, item?.fileBytes, item?.filePath,
                        uploadResult?.cloudType, uploadResult?.bizCode ?: -1,
                        uploadResult?.scene ?: "unknown",
                        uploadResult?.masterCloudId ?: -1,
                        uploadResult?.region ?: "unknown",
                        uploadResult?.bucket ?: "unknown",
                        previewUrl = uploadResult?.previewUrl ?: "",
                        staticUrl = uploadResult?.staticUrl ?: "",
                        videoId = uploadResult?.videoId ?: "",
                        cloudCode = uploadResult?.cloudCode ?: CloudType.QCLOUD.ordinal,
                        accessUrl = uploadResult?.accessUrl ?: "",
                        fileName = item?.fileId ?: "")
                    // Announces the next file before starting it; the failure path below skips
                    // this announcement.
                    resultListener.onStart(curItem)

                    // Passing this keeps the same listener, and its index and lists, driving the
                    // next file, so uploads stay strictly sequential.
                    robusterClient.uploadFileAsyncWithRetry(curItem.path, curItem.fileId, this,
                        fileBytes = curItem.fileBytes, config = createConfig(item))

                }

                override fun onFailed(errCode: String, errMsg: String) {
                    // Uses the file path as the id when the item has no fileId, so the failure can
                    // still be matched to a file.
                    curItem = BatchResult(if (item?.fileId.isNullOrEmpty()) item?.filePath else item?.fileId, item?.fileBytes, item?.filePath, "", fileName = item?.fileId ?: "")
                    resultListener.onFailed(errCode, errMsg, curItem)
                    failedResults.add(curItem)

                    // A failure does not stop the batch; the remaining files are still uploaded,
                    // and the failure is collected for onComplete.
                    if (++index >= batchParams.fileNum()) {
                        resultListener.onComplete(successResults, failedResults)
                        return
                    }

                    item = batchParams.uploadables.getOrNull(index)
 //开始上传后续文件的文件
                    robusterClient.uploadFileAsyncWithRetry(item?.filePath, item?.fileId, this,
                        fileBytes = item?.fileBytes, config = createConfig(item))

                }

                override fun onProgress(percent: Double) {
                    // Maps a single file's progress onto the whole batch. With 3 files, index 1
                    // and a reported 0.5, the result is (0.5 + 1) / 3 = 0.5.
                    resultListener.onProgress((percent + index) / batchParams.fileNum())
                }

                override fun onStart() {
                    resultListener.onStart()
                }

                override fun onTokenAccessed(mixedToken: MixedToken?) {
                    resultListener.onTokenAccessed(mixedToken)
                }
            },
            fileBytes = curItem.fileBytes, config = createConfig(item)
        )
    }

    /**
     * Cancels each file of the latest batch by its fileId; items without a fileId are skipped, and
     * internalParams is left set.
     */
    fun cancel() {
        internalParams?.run {
            //取消当前正在分段的文件上传请求
            uploadables?.forEach { value ->
                value.fileId?.let {
                    robusterClient.cancel(it)
                }
            }
        }
    }

    fun cancel(batchUploaderId: String?)
    {
        // Without an id, the last started batch is cancelled, whichever path started it.
        if (batchUploaderId == null) cancel()
        // With an id, cancels every file of that registered parallel batch; an unknown id finds no
        // entry and does nothing.
        batchUploaderId?.run {
            batchUploadTasks[batchUploaderId]?.run {
                uploadables?.forEach { value ->
                    value.fileId?.let {
                        robusterClient.cancel(it)
                    }
                }
            }
        }
        // The entry is dropped even when no batch matched, so a repeated cancel(id) is harmless.
        batchUploaderId?.run {
            batchUploadTasks.remove(batchUploaderId)
        }
    }

    /**
     * Serial upload for a ready-built V2 batch; it reports onFailed and stops if verification
     * fails.
     */
    fun batchUploadFile(batchParams: BatchParamsV2, resultListener: BatchUploadListener) {
        if (!batchParams.verifyParam()) {
            resultListener.onFailed("${ClientErrorCode.FILE_ID_ERROR.code}", "verify BatchParam failed")
            return
        }
 //串行上传
        uploadInner(batchParams, resultListener)
    }
}
