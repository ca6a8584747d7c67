/*
 * Uploads an image given by Uri and reports the outcome as an UploadResult subtype instead of
 * throwing. uploadImage copies the Uri to a cache file, rejects files over 200 MB and compresses
 * files over 5 MB. It then passes the file path to uploadFile, which wraps the callback-based
 * RobusterClient upload in a suspend call. The file that was uploaded is deleted after uploadFile
 * returns or throws.
 */
package app.upload2

import android.content.Context
import android.net.Uri
import com.soltarex.somo.basework.common.utils.SomoLog
import com.lorvodex.uploader.api.QuickUploadConfig
import com.lorvodex.uploader.api.RobusterClient
import com.lorvodex.uploader.api.UploadFileResult
import com.lorvodex.uploader.api.Uploadable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 图片上传器
 */
object CardImageUploader {

    /**
     * Closed set of uploadImage outcomes. Success and Failed come from uploadFile, and the other
     * three come from uploadImage's own checks.
     */
    sealed class UploadResult {
        // 压缩失败或预校验异常
        object Aborted : UploadResult()

        // 复制到缓存目录失败
        object CopyFailed : UploadResult()

        // 上传失败
        data class Failed(val errCode: String?, val errMsg: String?) : UploadResult()

        // 成功，返回 fileId
        data class Success(val fileId: String) : UploadResult()

        // 文件超过 200MB
        object TooLarge : UploadResult()
    }

    /**
     * 将本地文件通过 RobusterClient 上传。
     */
    private suspend fun uploadFile(filePath: String, fileId: String): Any? {
        // The caller stays suspended until onUploadStateChanged with state 1 or onUploadError
        // resumes the continuation.
        return suspendCoroutine { cont ->
            val uploadable: Uploadable = Uploadable.Builder()
                .filePath(filePath)
                .fileId(fileId)
                .useBreakPointContinue(true)
                .connectionTimeout(30_000)
                .socketTimeout(60_000)
                .needInternalRetry(true)
                .quickUploadConfig(QuickUploadConfig(false, null))
                .build()

            val client = RobusterClient(45, "somo")
            client.uploadFile(
                uploadable,
                listener = object : RobusterClient.RobusterClientListener {
                    override fun onUploadStateChanged(state: Int, result: UploadFileResult?) {
                        SomoLog.d("CardImageUploader", "onUploadStateChanged: $state, result=$result")
                        // Only state 1 completes the upload. Any other state is logged and neither
                        // resumes nor fails the coroutine.
                        if (state != 1) {
                            return
                        }
                        // If result is null or reading fileId throws, the fileId passed in is
                        // used. For example, fileName "a.jpg" yields Success("a.jpg").
                        val fid = try {
                            result?.fileId
                        } catch (e: Throwable) {
                            null
                        }
                        try {
                            // Resuming a continuation twice throws IllegalStateException, so a
                            // repeated callback is only logged here. The same guard is used for
                            // errors.
                            cont.resume(UploadResult.Success(fid ?: fileId))
                        } catch (e: Throwable) {
                            SomoLog.e("CardImageUploader", "Success: resume failed, fileId=$fileId", e)
                        }
                    }

                    override fun onUploadError(errCode: String?, errMsg: String?) {
                        SomoLog.e("CardImageUploader", "onUploadError: errCode=$errCode, errMsg=$errMsg, fileId=$fileId")
                        try {
                            cont.resume(UploadResult.Failed(errCode, errMsg))
                        } catch (e: Throwable) {
                            SomoLog.e("CardImageUploader", "Failed: resume failed, fileId=$fileId", e)
                        }
                    }

                    override fun onUploadProgress(progress: Int) {
                        SomoLog.v("CardImageUploader", "onUploadProgress: progress=$progress, fileId=$fileId")
                    }
                },
            )

        }
    }

    /**
     * 上传图片(uri原始地址)：
     * - 复制到本地缓存目录
     * - 检测文件大小，> 200MB 拒绝
     * - 检测文件大小，> 5MB 自动压缩后再上传
     * - 调用 SDK 上传
     *
     * @param context 上下文
     * @param uri 图片的原始 Uri
     * @param fileName 上传使用的文件 id
     * @return UploadResult 上传结果（fileId / 失败码）
     */
    suspend fun uploadImage(context: Context, uri: Uri, fileName: String): UploadResult {
        // The copy runs on Dispatchers.IO. A null result maps to CopyFailed, and there is no file
        // to clean up.
        val cacheFile = withContext(Dispatchers.IO) {
            CopyUriToCacheTask(context, uri, fileName)
        }
        if (cacheFile == null) {
            SomoLog.e("CardImageUploader", "uploadImage(uri): copy uri to cache failed, uri=$uri")
            return UploadResult.CopyFailed
        }

        val pathToUpload: File = try {
            val sizeBytes = cacheFile.length()
            // 200L * 1024 * 1024 = 209,715,200 bytes, computed as a Long. A 250 MB file logs
            // size=250MB, has its cache copy deleted and returns TooLarge.
            if (sizeBytes > 200L * 1024 * 1024) {
                SomoLog.e(
                    "CardImageUploader",
                    "uploadImage(uri): file too large, size=${sizeBytes / 1024 / 1024}MB, limit=200MB, uri=$uri",
                )
                runCatching { cacheFile.delete() }
                return UploadResult.TooLarge
            }
            // Files up to 5,242,880 bytes are uploaded as copied. A 12 MB file (12,582,912 bytes)
            // goes to compression instead.
            if (sizeBytes <= 5L * 1024 * 1024) {
                cacheFile
            } else {
                SomoLog.i(
                    "CardImageUploader",
                    "uploadImage(uri): compress start, size=${sizeBytes / 1024}KB, uri=$uri",
                )
                // 对过大图片进行压缩
                val compressed = withContext(Dispatchers.IO) {
                    CompressImageTask(cacheFile, fileName)
                }
                // 删除压缩前的原文件
                runCatching { cacheFile.delete() }

                // The uncompressed copy has already been deleted, so a null result needs no
                // further cleanup.
                if (compressed == null) {
                    SomoLog.e("CardImageUploader", "uploadImage(uri): compress failed, uri=$uri")
                    return UploadResult.Aborted
                }
                SomoLog.i(
                    "CardImageUploader",
                    "uploadImage(uri): compress ok, before=${sizeBytes / 1024}KB after=${compressed.length() / 1024}KB",
                )
                compressed
            }
        } catch (e: Throwable) {
            // Any throwable from the size check or from compression aborts the upload and removes
            // the cache copy.
            SomoLog.e("CardImageUploader", "uploadImage(uri): pre-check exception, uri=$uri", e)
            runCatching { cacheFile.delete() }
            return UploadResult.Aborted
        }

        try {
            // The cast holds because uploadFile resumes only with Success or Failed.
            return uploadFile(pathToUpload.absolutePath, fileName) as UploadResult
        } finally {
            try {
                // This deletes whichever file was uploaded, either the cache copy or the
                // compressed one. Delete errors are swallowed so they cannot replace the upload
                // result.
                if (pathToUpload.exists()) {
                    pathToUpload.delete()
                }
            } catch (ignored: Throwable) {
            }
        }
    }
}
