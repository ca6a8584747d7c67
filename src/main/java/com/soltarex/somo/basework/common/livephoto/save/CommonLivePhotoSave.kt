/*
 * Saves a live photo by waiting until both the image and the video callbacks have reported, then
 * running the subclass's saveToOS in a background scope, or saving only the image to the public
 * media store when either download failed. imageSave registers a CompletableDeferred for the
 * record, and checkSaveSuccess completes it once the background work finishes. imageSave awaits
 * that deferred, so the caller hears success or failure only after the encode step has run.
 * Requests that need no encode skip the deferred entirely and report success from the record's
 * image and video flags.
 */
package com.soltarex.somo.basework.common.livephoto.save

import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import java.io.File
import java.io.IOException
import java.util.Collections
import java.util.IdentityHashMap
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * LivePhoto 保存入口：继承 CommonImageSave，在图片+视频下载完成后回调原厂 encode 合成 LivePhoto。
 *
 * 核心流程：
 * 1. imageSave(isLivePhoto && videoUrl 非空 && !saveStaticImage) → 等待 encode 完成
 * 2. 子类实现 saveToOS() 完成合成与保存
 *
 * 降级：
 * - 图片或视频下载失败 → 只把图片保存到公共 DCIM（fallbackSave）
 * - saveToOS() 返回 false / 抛异常 → 记录失败结果
 * - saveStaticImage=true 或 videoUrl 为空 → 不进入 encode，走 CommonImageSave 默认流程
 *
 * 子类只需实现 [saveToOS]。
 */
abstract class CommonLivePhotoSave(
    context: Context,
    onSaveSuccess: () -> Unit = {}
) : CommonImageSave(context, onSaveSuccess, 2) {

    // DCIM_PATH is resolved once, when the companion initializes, and createDcimOutputFile builds
    // its Camera directory from it.
    companion object {
        private const val TAG = "CommonLivePhotoSave"
        // 公共相机目录
        val DCIM_PATH: String =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath
        // 相册文件名前缀
        const val LIVE_FILE_PREFIX = "Camera_SOMO_"
        // 降级保存视频文件名前缀
        const val FALLBACK_VIDEO_PREFIX = "somo_live_photo_"
    }

    /**
     * 合成使用独立作用域，不阻塞调用方。
     * SupervisorJob 保证单个合成失败不影响其他合成。
     */
    private val encodeScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // Pending encode result per record, so each save completes and awaits only its own deferred.
    private val pendingEncodes: MutableMap<LivePhotoSaveRecord, CompletableDeferred<Boolean>> =
        Collections.synchronizedMap(IdentityHashMap())

    // ==================== 抽象方法 ====================

    /**
     * 保存到系统相册（原厂 encode 合成）
     * @param imageFile 已下载的图片文件
     * @param videoFile 已下载的视频文件
     * @return true=保存成功，false=保存失败
     */
    abstract suspend fun saveToOS(imageFile: File, videoFile: File): Boolean

    // ==================== 公开方法 ====================

    /**
     * 拦截 checkSaveImageSuccess —— LivePhoto 是图片+视频配对，
     * 图片回调统一交给 checkSaveLiveVideoSuccess 判断
     */
    override fun checkSaveImageSuccess(
        record: LivePhotoSaveRecord,
        isSuccess: Boolean
    ) {
        Log.d(TAG, "checkSaveImageSuccess: isSuccess=$isSuccess")
        // Image results are routed through the same pairing check as video results, so whichever
        // callback arrives second makes the decision.
        checkSaveLiveVideoSuccess(record, isSuccess)
    }

    /**
     * 图片/视频回调后判断是否具备合成条件
     */
    override fun checkSaveLiveVideoSuccess(
        record: LivePhotoSaveRecord,
        isSuccess: Boolean
    ) {
        Log.d(
            TAG,
            "checkSaveLiveVideoSuccess: isSuccess=$isSuccess, " +
                "isSaveImageSuccess=${record.isSaveImageSuccess()}, " +
                "isSaveVideoSuccess=${record.isSaveVideoSuccess()}, " +
                "isSaveImageAndVideoComplete=${record.isSaveImageAndVideoComplete()}"
        )
        // LivePhoto 保存成功标准：图片+视频都下载成功才触发原厂 encode
        if (isSuccess) {
            // Both flags set: the encode path runs. For example, an image callback arrives with
            // true after the video has already succeeded.
            if (record.isSaveImageSuccess()
                && record.isSaveVideoSuccess()
            ) {
                checkSaveSuccess(record, true)
                return
            }
            // isSuccess is true here but one flag is still false; once both downloads have
            // reported, the pair is treated as failed and goes to the fallback.
            if (record.isSaveImageAndVideoComplete()) {
                checkSaveSuccess(record, false)
                return
            }
        } else {
            // A failure before the other file has reported does nothing; the next callback finds
            // the record complete and triggers the fallback.
            if (record.isSaveImageAndVideoComplete()) {
                checkSaveSuccess(record, false)
                return
            }
        }
    }

    // Returns only after onComplete has been called. When an encode is needed, that happens after
    // checkSaveSuccess's background job has completed the record's deferred.
    override suspend fun imageSave(
        record: LivePhotoSaveRecord,
        imageUrl: String,
        videoUrl: String,
        saveStaticImage: Boolean,
        addWatermark: Boolean,
        onComplete: (success: Boolean, message: String) -> Unit
    ) {
        // 需要 encode 的条件: isLivePhoto && !saveStaticImage && 有视频链接
        val needEncode = record.isLivePhoto()
            && !saveStaticImage
            && videoUrl.isNotEmpty()

        // The deferred is registered before super.imageSave runs, so callbacks fired during that
        // call can find it in pendingEncodes.
        val ownDeferred = if (needEncode) CompletableDeferred<Boolean>() else null
        if (ownDeferred != null) {
            pendingEncodes[record] = ownDeferred
        }
        // 父类回调只记录日志，结果在下面统一回报
        super.imageSave(
            record = record,
            imageUrl = imageUrl,
            videoUrl = videoUrl,
            saveStaticImage = saveStaticImage,
            addWatermark = addWatermark
        ) { success, message ->
            Log.d(TAG, "父类 imageSave onComplete: success=$success, message=$message")
        }

        // 等待合成完成后再通知上层成功/失败，避免提前告诉 UI LivePhoto 已可用
        val deferred = ownDeferred
        // No encode was requested, so the result comes straight from the record. With an empty
        // videoUrl the video counts as successful, and the outcome depends only on the image.
        if (deferred == null) {
            val imageSuccess = record.isSaveImageSuccess()
            val videoSuccess = record.isSaveVideoSuccess() || videoUrl.isEmpty()
            val successMsg = if (imageSuccess && videoSuccess) {
                "已保存到相册"
            } else {
                "保存失败"
            }
            onComplete(imageSuccess && videoSuccess, successMsg)
            return
        }
        Log.d(TAG, "等待 encode 完成...")
        // Suspends until checkSaveSuccess's launched job calls complete on this deferred, either
        // true or false.
        val encodeSuccess = deferred.await()
        Log.d(TAG, "encode 完成: encodeSuccess=$encodeSuccess")
        if (encodeSuccess) {
            onComplete(true, "已保存到相册")
        } else {
            onComplete(false, "LivePhoto 合成失败，已降级保存")
        }
    }

    // ==================== 核心调度 ====================

    /**
     * 所有文件就绪后调度合成
     */
    private fun checkSaveSuccess(record: LivePhotoSaveRecord, isSuccess: Boolean) {
        // 同一条记录只进入一次系统保存流程
        if (!record.claimOsSave()) return
        // Removing the entry here keeps the map from holding the record after its job is
        // scheduled. Records without an encode request yield null, and every later complete call
        // is skipped.
        val deferred = pendingEncodes.remove(record)

        val imageFile = record.imageFile
        val videoFile = record.videoFile
        // Taken before either launch so that both branches can delete it in their finally blocks,
        // whatever the outcome.
        val tmpFile = record.takeTemporaryVideoFile()
        Log.d(
            TAG,
            "checkSaveSuccess: isSuccess=$isSuccess, " +
                "imageFile=${imageFile?.absolutePath} exists=${imageFile?.exists()}, " +
                "videoFile=${videoFile?.absolutePath} exists=${videoFile?.exists()}"
        )
        // A null imageFile or videoFile also forces the fallback, even when isSuccess is true.
        if (!isSuccess || imageFile == null || videoFile == null) {
            // 条件不满足（图片或视频下载失败），走保存降级
            Log.d(TAG, "encode 条件不满足，降级保存")
            encodeScope.launch {
                try {
                    fallbackSave(imageFile, videoFile)
                    // The fallback always posts failure and completes the deferred with false, so
                    // imageSave reports the degraded-save message even when the image itself was
                    // written.
                    record.postOSLiveSaveResult(false)
                    deferred?.complete(false)
                } finally {
                    tmpFile?.delete()
                }
            }
            return
        }
        // 条件满足，launch 后台合成，不阻塞调用方
        encodeScope.launch {
            try {
                Log.d(TAG, "开始厂商 encode...")
                val success = saveToOS(imageFile, videoFile)
                Log.d(TAG, "厂商 encode 结果: $success")
                // Result codes differ by cause: -8 when saveToOS returns false, -13 when it
                // throws.
                if (!success) {
                    // 标记失败
                    record.postOSLiveSaveResult(false, -8)
                    deferred?.complete(false)
                } else {
                    record.postOSLiveSaveResult(true)
                    // 主线程回调 onSaveSuccess
                    withContext(Dispatchers.Main) {
                        // onSaveSuccess runs on the main thread before the deferred completes, so
                        // it has finished before imageSave's caller resumes.
                        onSaveSuccess()
                    }
                    deferred?.complete(true)
                }
            } catch (e: Exception) {
                Log.e(TAG, "厂商 encode 异常", e)
                // Falls back to a fixed message when the exception carries none.
                record.setErrorMsg(e.message ?: "encode 异常")
                record.postOSLiveSaveResult(false, -13)
                deferred?.complete(false)
            } finally {
                // 无论 success 与否始终清理 tmpFile
                tmpFile?.delete()
            }
        }
    }

    /**
     * 降级：合成条件不满足时，把图片原文件保存到公共目录
     * 保证用户至少能在系统相册中找到下载的照片
     */
    private fun fallbackSave(imageFile: File?, videoFile: File?) {
        // Exceptions are logged and not rethrown, so the launched fallback job still goes on to
        // post its result and complete the deferred.
        try {
            // 降级保存图片也写入 AIGC 元数据
            imageFile?.let { saveFileToPublic(it, "image/jpeg", writeAigc = true) }
        } catch (e: Exception) {
            Log.e(TAG, "降级保存失败", e)
        }
    }

    // ==================== 工具方法（供子类使用） ====================

    /**
     * 创建 DCIM/Camera 输出文件
     * 文件名: Camera_SOMO_时间戳.jpg
     */
    fun createDcimOutputFile(): File {
        // The result of mkdirs is not checked; when creation fails, the returned File simply
        // points into a missing directory.
        val cameraDir = File("$DCIM_PATH/Camera")
        if (!cameraDir.exists()) cameraDir.mkdirs()
        return File(cameraDir, "${LIVE_FILE_PREFIX}${System.currentTimeMillis()}.jpg")
    }

    /**
     * 构造 MediaStore 插入参数；withExtra 时（API 29+）附带 relative_path/is_pending
     */
    private fun buildMediaStoreValues(
        displayName: String,
        mimeType: String,
        isImage: Boolean,
        withExtra: Boolean
    ) = ContentValues().apply {
        // Without withExtra, or below API 29, only these two columns are set, which is the minimal
        // retry form used by saveFileToPublic.
        put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
        put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
        // API 29+ 用 relative_path 指定目录，更规范
        if (withExtra && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera")
            put(MediaStore.MediaColumns.IS_PENDING, 1)
        }
    }

    /**
     * 保存文件到公共相册（降级用）
     * - 图片保存到 DCIM/Camera
     * - 视频也保存到 DCIM/Camera（和原厂一致，不进 Movies/Video）
     * 图片且 writeAigc 为 true 时写入 AIGC 元数据
     */
    fun saveFileToPublic(file: File, mimeType: String, writeAigc: Boolean = false) {
        try {
            // Any MIME type that does not start with "image" is handled as video, with the video
            // collection and a generated .mp4 display name.
            val isImage = mimeType.startsWith("image")
            // 视频文件命名用独立前缀（somo_live_photo_...mp4）
            val displayName = if (isImage) file.name
                else "$FALLBACK_VIDEO_PREFIX${System.currentTimeMillis()}.mp4"
            val collection = if (isImage) {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            } else {
                // 视频也保存到 DCIM/（和原厂一样），不进 Movies/Video
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            }
            val resolver = context.contentResolver
            // 两次 insert：第一次含 relative_path/is_pending（API 29+ 标准路径），如果某些 ROM insert 后端
            // 拒绝可选列会抛 IllegalArgumentException，降级第二次只用 DISPLAY_NAME/MIME_TYPE 兜底保证落地。
            val values = buildMediaStoreValues(displayName, mimeType, isImage, true)
            // A rejected first insert is retried once without RELATIVE_PATH and IS_PENDING. An
            // IllegalArgumentException from the retry reaches the outer catch.
            val uri = try {
                resolver.insert(collection, values)
            } catch (e: IllegalArgumentException) {
                Log.w(TAG, "MediaStore insert 抛 IllegalArgumentException，去掉可选列重试: ${e.message}")
                resolver.insert(collection, buildMediaStoreValues(displayName, mimeType, isImage, false))
            } ?: return
            // When openOutputStream returns null the copy is skipped, but the AIGC and
            // pending-clear steps still run on the inserted Uri.
            resolver.openOutputStream(uri)?.use { out ->
                file.inputStream().use { input -> input.copyTo(out) }
            }
            // 保存图片时写入 AIGC 元数据
            if (isImage && writeAigc) {
                AIGCMetadataWriter.writeToUri(context, uri)
            }
            // values 中含 is_pending 时需要清除 pending 标记
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && values.containsKey(MediaStore.MediaColumns.IS_PENDING)) {
                // The same ContentValues object is reused; clearing it leaves only IS_PENDING=0
                // for the update.
                values.clear()
                values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                // 极少数 ROM 可能不允许 update IS_PENDING 列，捕获抛错避免 file 已写入却因清 pending 抛错
                try {
                    resolver.update(uri, values, null, null)
                } catch (e: IllegalArgumentException) {
                    Log.w(TAG, "清除 IS_PENDING 失败（ROM 不支持），忽略: ${e.message}")
                }
            }
            Log.d(TAG, "降级保存到 DCIM: $displayName")
        } catch (e: IOException) {
            Log.e(TAG, "降级保存失败: ${file.name}", e)
        } catch (e: IllegalArgumentException) {
            // 列不支持等 MediaStore 校验异常，捕获避免异常外抛导致调用方中断
            Log.e(TAG, "降级保存失败(列不支持): ${file.name}", e)
        }
    }

    /**
     * 触发媒体库扫描，使文件立即出现在相册
     */
    suspend fun sendMediaScanBroadcast(file: File) {
        try {
            // withTimeoutOrNull 防止扫描回调不返回导致 suspendCancellableCoroutine 永久挂起
            val scanned = withTimeoutOrNull(10_000L) {
                suspendCancellableCoroutine<Unit> { cont ->
                    MediaScannerConnection.scanFile(
                        context.applicationContext,
                        arrayOf(file.absolutePath),
                        arrayOf("image/jpeg")
                    ) { path, uri ->
                        Log.d(TAG, "媒体库扫描完成: path=$path, uri=$uri")
                        // The callback may fire after the timeout has cancelled the continuation;
                        // the isActive check avoids resuming it twice.
                        if (cont.isActive) cont.resume(Unit)
                    }
                }
            }
            if (scanned == null) {
                // 超时兜底，不抛异常避免阻塞后续逻辑
                Log.w(TAG, "媒体库扫描超时（10s），继续执行: ${file.name}")
            }
        } catch (e: CancellationException) {
            // Cancellation of the calling coroutine is rethrown so that the generic Exception
            // handler below does not swallow it.
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "媒体库扫描失败", e)
        }
    }
}
