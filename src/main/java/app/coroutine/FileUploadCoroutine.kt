/*
 * Turns the callback-based RobusterClient upload into a suspend function that yields one
 * UploadOutcome. run builds an Uploadable with breakpoint continuation and internal retry on, then
 * suspends until the listener reports success or failure; progress callbacks are ignored.
 */
package app.coroutine

import com.lorvodex.uploader.api.QuickUploadConfig
import com.lorvodex.uploader.api.RobusterClient
import com.lorvodex.uploader.api.Uploadable
import com.lorvodex.uploader.api.UploaderResult
import com.lorvodex.uploader.api.UploaderResultListener
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Robuster 上传：断点续传开、内部重试开。
 * 将回调包成挂起函数。
 */
object FileUploadCoroutine {

    /**
     * Connection timeout is 30,000 ms and socket timeout 60,000 ms; run sets no overall limit
     * itself, so UploaderInitializer.uploadFile wraps it in withTimeout.
     */
    suspend fun run(filePath: String, uid: String): UploadOutcome =
        suspendCancellableCoroutine { cont ->
            val uploadable = Uploadable.Builder()
                .filePath(filePath)
                .fileId(uid)
                .useBreakPointContinue(true)
                .connectionTimeout(30_000)
                .socketTimeout(60_000)
                .needInternalRetry(true)
                .quickUploadConfig(QuickUploadConfig(false, null))
                .build()
            // No business type is given (the tracking field stays empty). The listener resumes
            // cont once: success with the uploader's file id and URL, failure with its code.
            RobusterClient(45, "somo").uploadFile(uploadable, "", object : UploaderResultListener {
                override fun onSuccess(result: UploaderResult) {
                    // isActive drops a callback that arrives after cancellation or after an
                    // earlier resume, so the continuation is resumed at most once.
                    if (cont.isActive) cont.resume(SuccessResult(result.fileId, result.accessUrl))
                }

                override fun onFailed(errCode: String?, errMsg: String?) {
                    if (cont.isActive) cont.resume(FailedResult(errCode, errMsg))
                }

                override fun onProgress(percent: Double) {
                }
            })
        }
}
