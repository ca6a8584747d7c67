/*
 * Uploads a list of local files one at a time through the client, starting each next upload from
 * the previous success callback. Per-file progress is turned into overall progress for a single
 * listener. If the network client is not yet set up, the start is deferred until the main thread
 * is idle. A failure ends the chain: later files are not uploaded and onComplete is not called.
 */
package com.lorvodex.uploader.api

import android.os.Handler
import android.os.Looper
import com.lorvodex.skynet.Skynet

class SimpleFileUploader(var robusterClient: RobusterClient) {

    /**
     * 简单上传，按顺序逐个上传文件。
     *
     * @param pathList 文件在本地的地址
     * @param fileNameList 上传文件名
     * @param resultListener 结果监听
     */
    fun simpleUpload(
        pathList: List<String>,
        fileNameList: List<String> = arrayListOf(),
        resultListener: SimpleUploadListener,
        businessType: String? = "post",
        uploadConfig: UploadConfig? = null
    ) {

        // When the client is ready, the first upload starts on the caller's thread.
        if (Skynet.isXYRetrofitClientSet()) {
            uploadImpl(
                pathList,
                fileNameList,
                uploadConfig = uploadConfig,
                resultListener = resultListener,
                businessType = businessType
            )
        } else {
            // Otherwise the start waits. Posting to the main looper first means myQueue below is
            // the main thread's queue, and the idle handler runs once that queue has no pending
            // work.
            Handler(Looper.getMainLooper()).post {
                Looper.myQueue().addIdleHandler {
                    uploadImpl(
                        pathList,
                        fileNameList,
                        uploadConfig = uploadConfig,
                        resultListener = resultListener,
                        businessType = businessType
                    )
                    false //只执行一次
                }
            }

        }
    }

    /**
     * Routes every simple upload through the V2 chain, which forwards uploadConfig and accepts an
     * empty name list.
     */
    private fun uploadImpl(
        pathList: List<String>,
        fileNameList: List<String> = arrayListOf(),
        uploadConfig: UploadConfig? = null,
        resultListener: SimpleUploadListener,
        businessType: String? = "post"
    ) {
        uploadInnerV2(
            pathList,
            fileNameList,
            uploadConfig,
            resultListener = resultListener,
            businessType = businessType
        )
    }

    /**
     * This chain requires a file name for every path and does not forward start, token or per-file
     * progress events.
     */
    private fun uploadInner(
        pathList: List<String>,
        fileNameList: List<String>,
        resultListener: SimpleUploadListener,
        businessType: String? = "post"
    ) {
        var detectionIndex = 0
        robusterClient.uploadFileAsyncWithRetry(
            pathList[detectionIndex],
            fileNameList[detectionIndex],
            object : UploaderResultListener {
                override fun onSuccess(result: UploaderResult?) {
                    resultListener.onSuccess(
                        result?.fileId,
                        result?.cloudType,
                        detectionIndex,
                        result?.masterCloudId ?: -1,
                        result?.region,
                        result?.bucket,
                    )
                    detectionIndex++
                    if (detectionIndex >= pathList.size) {
                        resultListener.onComplete()
                    } else {
                        // Fraction done after each finished file, divided by the number of names.
                        resultListener.onProgress(detectionIndex * 1.0 / fileNameList.size)
                        robusterClient.uploadFileAsyncWithRetry(
                            pathList[detectionIndex],
                            fileNameList[detectionIndex],
                            this,
                            businessType
                        )
                    }
                }

                override fun onFailed(errCode: String, errMsg: String) {
                    resultListener.onFailed(errCode, errMsg)
                }

                override fun onProgress(percent: Double) {
                }

            }, businessType
        )
    }

    private fun uploadInnerV2(
        pathList: List<String>,
        fileNameList: List<String>,
        uploadConfig: UploadConfig?,
        resultListener: SimpleUploadListener,
        businessType: String? = "post"
    ) {
        // Index of the file in flight. It is shared by the one listener object reused for every
        // file, so it must advance only in onSuccess.
        var detectionIndex = 0
        robusterClient.uploadFileAsyncWithRetry(
            pathList[detectionIndex],
            if (fileNameList.isNotEmpty()) fileNameList[detectionIndex] else "",
            object : UploaderResultListener {
                override fun onProgress(percent: Double) {
                    // Maps per-file percent onto the whole list; for example, three files with the
                    // second at 0.5 gives (1 + 0.5) / 3 = 0.5.
                    resultListener.onProgress((detectionIndex + percent) / pathList.size)
                }

                override fun onStart() {
                    resultListener.onStart()
                }

                override fun onTokenAccessed(mixedToken: MixedToken) {
                    resultListener.onTokenAccessed(mixedToken)
                }

                override fun onSuccess(result: UploaderResult?) {
                    // index is the position of the file just finished; masterCloudId falls back to
                    // -1 when the result or its id is null.
                    resultListener.onSuccess(
                        result?.fileId,
                        result?.cloudType,
                        detectionIndex,
                        result?.masterCloudId ?: -1,
                        result?.region,
                        result?.bucket,
                    )
                    detectionIndex++
                    if (detectionIndex >= pathList.size) {
                        resultListener.onComplete()
                    } else {
                        // Reports the completed share before the next file starts, for example 1/3
                        // after the first of three files.
                        resultListener.onProgress(detectionIndex * 1.0 / pathList.size)
                        // Reuses this listener so the same index keeps counting across files.
                        robusterClient.uploadFileAsyncWithRetry(
                            pathList[detectionIndex],
                            if (fileNameList.isNotEmpty()) fileNameList[detectionIndex] else "",
                            this,
                            businessType,
                            uploadConfig = uploadConfig
                        )
                    }
                }

                override fun onFailed(errCode: String, errMsg: String) {
                    resultListener.onFailed(errCode, errMsg)
                }
            }, businessType, uploadConfig = uploadConfig
        )
    }


    fun uploadSingle(
        path: String?,
        resultListener: SimpleUploadListener,
        businessType: String? = "post",
        uploadConfig: UploadConfig? = null
    ) {
        // A null path starts no upload, and no listener method is called.
        path?.let {
            uploadList(arrayListOf(it), resultListener, businessType, uploadConfig)
        }
    }

    fun uploadList(
        pathList: List<String>,
        resultListener: SimpleUploadListener,
        businessType: String? = "post",
        uploadConfig: UploadConfig? = null
    ) {
        // No file names are passed, so every file uploads with an empty name.
        simpleUpload(
            pathList,
            resultListener = resultListener,
            businessType = businessType,
            uploadConfig = uploadConfig
        )
    }

}
