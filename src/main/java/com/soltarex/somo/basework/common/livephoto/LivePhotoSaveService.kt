/*
 * Saves a watermarked image, optionally paired with a video, to device storage by running
 * NoteImageSaveHelper.imageSave on the IO dispatcher. Each call builds a fresh LivePhotoSaveRecord
 * and helper; the helper reports through an onComplete callback, and the record carries per-part
 * success flags. After the main save, an optional unwatermarked source image is saved as a
 * separate static image. The outcome is returned as a SaveResult or a Boolean.
 */
package com.soltarex.somo.basework.common.livephoto

import android.content.Context
import android.util.Log
import com.soltarex.somo.basework.common.livephoto.save.LivePhotoSaveRecord
import com.soltarex.somo.basework.common.livephoto.save.NoteImageSaveHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object LivePhotoSaveService {
    private const val TAG = "LivePhotoSaveService"

    /**
     * 保存 Live Photo
     *
     * @param context 上下文
     * @param imageUrl 图片 URL（水印图）
     * @param videoUrl 视频 URL
     * @param addWatermark 是否添加水印，默认 true
     * @param sourceImageUrl 原图 URL（无水印）；额外保存1张，不影响主流程成功状态
     * @param onProgress 进度回调（可选）: stage=阶段, progress=百分比(0-100)
     */
    suspend fun saveLivePhoto(
        context: Context,
        imageUrl: String,
        videoUrl: String,
        addWatermark: Boolean = true,
        sourceImageUrl: String? = null,
        onProgress: ((stage: String, progress: Int) -> Unit)? = null
    ): SaveResult {
        return withContext(Dispatchers.IO) {
            Log.d(TAG, "开始保存 LivePhoto: imageUrl=${imageUrl.takeLast(50)}, videoUrl=${videoUrl.takeLast(50)}, addWatermark=$addWatermark, hasSrcImg=${!sourceImageUrl.isNullOrEmpty()}")

            // A non-empty videoUrl makes this a live-photo record; an empty one falls back to a
            // static-image record.
            val record = LivePhotoSaveRecord(
                imageType = if (videoUrl.isNotEmpty()) LivePhotoSaveRecord.IMAGE_TYPE_LIVE_PHOTO else LivePhotoSaveRecord.IMAGE_TYPE_STATIC_IMAGE
            )

            val helper = NoteImageSaveHelper(
                context = context
            )
            var saveSuccess = false
            var saveError = ""

            // Progress is reported only at 0 and 100 for the single "saving" stage, not during the
            // save.
            onProgress?.invoke("saving", 0)
            helper.imageSave(
                record = record,
                imgUrl = imageUrl,
                videoUrl = videoUrl,
                addWatermark = addWatermark,
                onComplete = { success, message ->
                    saveSuccess = success
                    saveError = message
                }
            )
            onProgress?.invoke("saving", 100)

            Log.d(TAG, "保存完成: success=$saveSuccess, message=$saveError")

            // The extra source image is saved only after the main save, and its result never
            // changes what this method returns.
            if (!sourceImageUrl.isNullOrEmpty()) {
                saveExtraSourceImage(context, sourceImageUrl)
            }

            // Success comes from the record's flags, not from saveSuccess, which is only logged.
            // An empty videoUrl counts as video success: with the image saved and no video, both
            // flags are true, so isSuccess is true.
            SaveResult(
                imageSuccess = record.isSaveImageSuccess(),
                videoSuccess = record.isSaveVideoSuccess() || videoUrl.isEmpty(),
                message = saveError
            )
        }
    }

    /**
     * 仅保存静态图片（不处理视频）
     *
     * @param addWatermark 是否添加水印，默认 true
     * @param sourceImageUrl 原图 URL（无水印）；额外保存1张，不影响主流程成功状态
     */
    suspend fun saveImageOnly(
        context: Context,
        imageUrl: String,
        addWatermark: Boolean = true,
        sourceImageUrl: String? = null
    ): Boolean {
        return withContext(Dispatchers.IO) {
            Log.d(TAG, "开始保存静图: imageUrl=${imageUrl.takeLast(50)}, addWatermark=$addWatermark, hasSrcImg=${!sourceImageUrl.isNullOrEmpty()}")

            val record = LivePhotoSaveRecord(imageType = LivePhotoSaveRecord.IMAGE_TYPE_STATIC_IMAGE)
            val helper = NoteImageSaveHelper(context = context)

            var result = false
            // The empty string passes "no video", matching the static-image record type.
            helper.imageSave(record, imageUrl, "", addWatermark) { success, _ ->
                result = success
            }

            Log.d(TAG, "静图保存完成: success=$result")

            if (!sourceImageUrl.isNullOrEmpty()) {
                saveExtraSourceImage(context, sourceImageUrl)
            }

            result
        }
    }

    /**
     * 额外保存原图（无水印）
     * 不影响主流程成功状态，失败仅打印日志
     */
    private suspend fun saveExtraSourceImage(
        context: Context,
        sourceImageUrl: String
    ): Boolean {
        val record = LivePhotoSaveRecord(imageType = LivePhotoSaveRecord.IMAGE_TYPE_STATIC_IMAGE)
        val helper = NoteImageSaveHelper(context = context)

        var success = false
        // The watermark flag is always false here, so the source image is stored unwatermarked.
        helper.imageSave(record, sourceImageUrl, "", false) { saved, _ ->
            success = saved
        }

        if (!success) {
            Log.w(TAG, "额外原图保存失败（不影响主流程）: url=${sourceImageUrl.takeLast(50)}")
        }
        // Both callers ignore this return value, so a failure shows up only in the warning log.
        return success
    }

    /**
     * Builds a throwaway helper to read the permission list; this object holds no state.
     */
    fun getRequiredPermissions(context: Context): Array<String> {
        val helper = NoteImageSaveHelper(context = context)
        return helper.getRequiredPermissions()
    }

    fun hasStoragePermission(context: Context): Boolean {
        val helper = NoteImageSaveHelper(context = context)
        return helper.hasStoragePermission()
    }

    data class SaveResult(
        val imageSuccess: Boolean = false,
        val videoSuccess: Boolean = false,
        val message: String = ""
    ) {
        /**
         * Both parts must succeed.
         */
        val isSuccess: Boolean get() = imageSuccess && videoSuccess
        /**
         * True when at least one part succeeded, so it is also true whenever isSuccess is true.
         */
        val isPartialSuccess: Boolean get() = imageSuccess || videoSuccess
    }
}
