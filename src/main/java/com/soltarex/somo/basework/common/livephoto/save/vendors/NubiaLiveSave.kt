/*
 * Saves a still image and a video as one motion photo through a single
 * ZteMotionPhoto.createBrataVio call that takes absolute file paths and returns an integer status,
 * where 0 means success. enable allows this saver only on SDK level 34 or higher. Gallery saves
 * write to a new DCIM file and fall back to saving the still image as a public JPEG on failure.
 * Share encodes write to the caller's file and delete it on failure.
 */
package com.soltarex.somo.basework.common.livephoto.save.vendors

import android.content.Context
import android.os.Build
import android.util.Log
import com.soltarex.somo.basework.common.livephoto.save.CommonLivePhotoSave
import java.io.File
import app.util3.ZteMotionPhoto

/**
 * 中兴 Live Photo 保存处理器
 *
 * 注意：中兴 Motion Photo 需要 Android 14+ 支持
 */
class NubiaLiveSave(
    context: Context,
    onSaveSuccess: () -> Unit = {}
) : CommonLivePhotoSave(context, onSaveSuccess) {

    companion object {
        private const val TAG = "NubiaLiveSave"
    }

    // Support depends only on the SDK level; any exception here is logged and treated as
    // unsupported.
    override fun enable(context: Context): Boolean {
        return try {
            // 中兴 Motion Photo 需要 Android 14+ (API 34)
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
        } catch (e: Exception) {
            Log.e(TAG, "检测 ZTE Motion Photo 支持失败", e)
            false
        }
    }

    override suspend fun saveToOS(imageFile: File, videoFile: File): Boolean {
        return try {
            val outputFile = createDcimOutputFile()
            // The encoder reads and writes by path, so no streams are opened here and nothing
            // needs closing afterwards.
            val result = ZteMotionPhoto.createBrataVio(
                context.applicationContext,
                imageFile.absolutePath,
                videoFile.absolutePath,
                outputFile.absolutePath
            )

            // Any non-zero status, e.g. -1, counts as failure and is logged together with the
            // code.
            val success = result == 0
            if (!success) {
                saveFileToPublic(imageFile, "image/jpeg")
                Log.e(TAG, "ZTE encode 失败: $result")
            } else {
                // On success the new file is announced to the media scanner and the source image
                // removed; videoFile stays.
                sendMediaScanBroadcast(outputFile)
                imageFile.delete()
                Log.d(TAG, "ZTE encode 成功: ${outputFile.name}")
            }

            success
        } catch (e: Exception) {
            Log.e(TAG, "ZTE Motion Photo encode 异常", e)
            // Guarded separately so a failing fallback is only logged and the method still returns
            // false.
            try {
                saveFileToPublic(imageFile, "image/jpeg")
            } catch (fallbackError: Exception) {
                Log.e(TAG, "ZTE 兜底保存失败", fallbackError)
            }
            false
        }
    }

    /**
     * ZTE Motion Photo 合成
     */
    override suspend fun encodeForShare(
        context: Context,
        imageFile: File,
        videoFile: File,
        outputFile: File
    ): Boolean {
        return try {
            val result = ZteMotionPhoto.createBrataVio(
                context.applicationContext,
                imageFile.absolutePath,
                videoFile.absolutePath,
                outputFile.absolutePath
            )
            val success = result == 0
            if (success) {
                Log.d(TAG, "encodeForShare: ZTE encode 成功")
            } else {
                // Removes a partial output so a failed share never hands the caller a broken file.
                outputFile.delete()
                Log.e(TAG, "encodeForShare: ZTE encode 失败: $result")
            }
            success
        } catch (e: Exception) {
            Log.e(TAG, "encodeForShare: ZTE encode 异常", e)
            outputFile.delete()
            false
        }
    }
}
