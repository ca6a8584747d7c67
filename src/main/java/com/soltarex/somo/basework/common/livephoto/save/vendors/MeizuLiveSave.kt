/*
 * Saves a still image and a video as one live photo by handing open input streams for both files
 * to DimensionUtils.writeLivePhoto. The output goes either to a new DCIM file for the gallery or
 * to a file the caller supplies for sharing. enable allows this saver only on SDK level 35 or
 * higher. When a gallery save fails or throws, the still image alone is saved as a JPEG instead,
 * while a failed share encode deletes its output file.
 */
package com.soltarex.somo.basework.common.livephoto.save.vendors

import livephoto.DismissRunnable
import android.content.Context
import android.os.Build
import android.util.Log
import com.soltarex.somo.basework.common.livephoto.save.CommonLivePhotoSave
import java.io.File
import java.io.FileInputStream
import encoder.DimensionUtils

/**
 * 魅族 Live Photo 保存处理器
 */
class MeizuLiveSave(
    context: Context,
    onSaveSuccess: () -> Unit = {}
) : CommonLivePhotoSave(context, onSaveSuccess) {

    companion object {
        private const val TAG = "MeizuLiveSave"
    }

    // Support depends only on the running SDK level; an exception during the check is logged and
    // reported as unsupported.
    override fun enable(context: Context): Boolean {
        return try {
            // 魅族 Live Photo 需要 Android 15+（API 35）
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM
        } catch (e: Exception) {
            Log.e(TAG, "检测魅族 Live Photo 支持失败", e)
            false
        }
    }

    override suspend fun saveToOS(imageFile: File, videoFile: File): Boolean {
        // Kept nullable outside the try so finally closes only what was opened, e.g. just the
        // image stream if opening the video file throws.
        var imageInput: FileInputStream? = null
        var videoInput: FileInputStream? = null
        return try {
            val livePhotoData = DismissRunnable()
            imageInput = FileInputStream(imageFile)
            videoInput = FileInputStream(videoFile)
            livePhotoData.imageStream = imageInput
            livePhotoData.videoStream = videoInput

            // Path comes from the base-class helper; the encoded result is written here, not over
            // imageFile.
            val outputFile = createDcimOutputFile()
            val success = DimensionUtils.writeLivePhoto(
                outputFile,
                livePhotoData
            )

            // On a false result the user still gets the still image through the public-save
            // fallback, but the method still returns false.
            if (!success) {
                saveFileToPublic(imageFile, "image/jpeg")
                Log.e(TAG, "魅族 encode 失败")
            } else {
                // Only after a successful write is the new file announced to the media scanner and
                // the source image deleted; videoFile is left in place.
                sendMediaScanBroadcast(outputFile)
                imageFile.delete()
                Log.d(TAG, "魅族 encode 成功: ${outputFile.name}")
            }

            success
        } catch (e: Exception) {
            Log.e(TAG, "魅族 Live Photo encode 异常", e)
            // The fallback has its own try so a second failure is logged instead of escaping the
            // catch block.
            try {
                saveFileToPublic(imageFile, "image/jpeg")
            } catch (fallbackError: Exception) {
                Log.e(TAG, "魅族兜底保存失败", fallbackError)
            }
            false
        } finally {
            // runCatching stops a failing close from replacing the returned result.
            runCatching { imageInput?.close() }
            runCatching { videoInput?.close() }
        }
    }

    /**
     * 魅族 Live Photo 合成
     */
    override suspend fun encodeForShare(
        context: Context,
        imageFile: File,
        videoFile: File,
        outputFile: File
    ): Boolean {
        var imageInput: FileInputStream? = null
        var videoInput: FileInputStream? = null
        return try {
            val livePhotoData = DismissRunnable()
            imageInput = FileInputStream(imageFile)
            videoInput = FileInputStream(videoFile)
            livePhotoData.imageStream = imageInput
            livePhotoData.videoStream = videoInput
            val success = DimensionUtils.writeLivePhoto(
                outputFile,
                livePhotoData
            )
            if (success) {
                Log.d(TAG, "encodeForShare: 魅族 encode 成功")
            } else {
                // Deletes whatever a failed encode left behind so the caller never gets a partial
                // share file.
                outputFile.delete()
                Log.e(TAG, "encodeForShare: 魅族 encode 失败")
            }
            success
        } catch (e: Exception) {
            Log.e(TAG, "encodeForShare: 魅族 encode 异常", e)
            outputFile.delete()
            false
        } finally {
            runCatching { imageInput?.close() }
            runCatching { videoInput?.close() }
        }
    }
}
