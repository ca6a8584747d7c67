/*
 * Installs the uploader's global token delegate and runs the image upload pipeline. The delegate
 * is set only in init, so init has to succeed before uploads can rely on UploadTokenDelegate.
 * uploadImage runs ImagePrecheckCoroutine, passes any rejection straight through, then sends the
 * accepted file through uploadFile, which puts a 120-second limit around FileUploadCoroutine.
 */
package app.coroutine

import android.content.Context
import android.net.Uri
import app.upload2.UploadTokenDelegate
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.basework.common.utils.SomoLog
import com.lorvodex.uploader.api.RobusterConfiguration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * 图片上传器：把 [UploadTokenDelegate] 注册为 Robuster 的全局 TokenDelegate（仅执行一次）。
 */
class UploaderInitializer {

    companion object {
        val instance = UploaderInitializer()

        val altInstance = UploaderInitializer()
        /**
         * Kept in the companion, so once any instance finishes init, later calls on any instance
         * return early; a throwing assignment leaves it false, so init can be retried.
         */
        @Volatile private var initialized = false

        /** uploadFile 总超时。 */
        private const val UPLOAD_TIMEOUT_MS = 120_000L
    }

    /** 注册 TokenDelegate，仅执行一次。 */
    @Synchronized
    fun init(sessionHub: SessionManager) {
        if (initialized) return

        try {
            RobusterConfiguration.tokenDelegate = UploadTokenDelegate(sessionHub)
            initialized = true
            SomoLog.d("UploaderInitializer", "init: RobusterConfiguration.tokenDelegate ready")
        } catch (t: Throwable) {
            SomoLog.e("UploaderInitializer", "init failed", t)
        }
    }

    suspend fun uploadFile(filePath: String, uid: String): UploadOutcome =
        try {
            withTimeout(UPLOAD_TIMEOUT_MS) {
                FileUploadCoroutine.run(filePath, uid = uid)
            }
        } catch (e: TimeoutCancellationException) {
            // Only the timeout is mapped, to Closed; other cancellation and exceptions propagate.
            UploadOutcome.Closed
        }

    suspend fun uploadImage(
        context: Context,
        uri: Uri,
        uid: String,
    ): UploadOutcome {
        val file = when (val p = withContext(Dispatchers.IO) { ImagePrecheckCoroutine.run(context, uri, uid) }) {
            is PrecheckResult.Rejected -> return p.outcome // 透传预检失败结果
            is PrecheckResult.Proceed -> p.file
        }

        return try {
            uploadFile(file.absolutePath, uid)
        } finally {
            // NonCancellable lets the delete run even when the upload was cancelled, so the
            // accepted local file is removed on every exit path.
            withContext(NonCancellable + Dispatchers.IO) {
                try {
                    file.delete()
                } catch (_: Throwable) {
                }
            }
        }
    }
}
