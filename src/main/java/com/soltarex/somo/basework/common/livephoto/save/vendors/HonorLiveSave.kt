/*
 * Saves a live photo on Honor devices by giving an image stream and a video stream to
 * LivePhotoEncoder. The output goes either to a share file chosen by the caller or to a DCIM file
 * created by the base class. Both paths open the two files, attach them to a SharedDelegate as
 * primary and secondary, encode, and close the streams in finally. A failed encode deletes the
 * partial output, and the album path also saves the still image alone.
 */
package com.soltarex.somo.basework.common.livephoto.save.vendors

import android.content.Context
import android.os.Build
import android.util.Log
import app.media.cache.SharedDelegate
import app.media.metadata.LivePhotoEncoder
import com.soltarex.somo.basework.common.livephoto.save.CommonLivePhotoSave
import java.io.File
import java.io.FileInputStream

class HonorLiveSave(
    context: Context,
    onSaveSuccess: () -> Unit = {}
) : CommonLivePhotoSave(context, onSaveSuccess) {

    companion object {
        private const val TAG = "HonorLiveSave"
    }

    // ==================== 环境检测 ====================
    override fun enable(context: Context): Boolean = try {
        // 荣耀机型 Android 14 及以上支持 Live Photo
        LivePhotoEncoder.brataVioSupported
        // SDK_INT above TIRAMISU means API 34 or later. The manufacturer match is exact and
        // case-sensitive, and any exception in this block makes the check return false.
        Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU && "HONOR" == Build.MANUFACTURER
    } catch (e: Exception) {
        Log.e(TAG, "检测荣耀 Live Photo 支持失败", e)
        false
    }

    // ==================== 分享模式编码 ====================
    override suspend fun encodeForShare(
        context: Context,
        imageFile: File,
        videoFile: File,
        outputFile: File
    ): Boolean {
        // The streams are declared outside try so that finally can close whichever ones were
        // opened, even when opening the video file throws after the image stream is already open.
        var imageInputStream: FileInputStream? = null
        var videoInputStream: FileInputStream? = null

        return try {
            // 1. 创建共享数据源
            val sharedData = SharedDelegate(25, false)
            imageInputStream = FileInputStream(imageFile)
            videoInputStream = FileInputStream(videoFile)

            sharedData.primary = imageInputStream
            sharedData.secondary = videoInputStream

            // 2. 使用 LivePhotoEncoder 编码到分享文件
            val success = LivePhotoEncoder.encodeLivePhoto(outputFile, sharedData)

            if (success) {
                Log.d(TAG, "encodeForShare: 荣耀 encode 成功")
            } else {
                // The output file is deleted so that a failed encode leaves no partial file
                // behind.
                outputFile.delete()
                Log.e(TAG, "encodeForShare: 荣耀 encode 失败")
            }

            success
        } catch (e: Exception) {
            Log.e(TAG, "encodeForShare: 荣耀 encode 异常", e)
            outputFile.delete()
            false
        } finally {
            // runCatching keeps a failing close from replacing the returned result.
            runCatching { imageInputStream?.close() }
            runCatching { videoInputStream?.close() }
        }
    }

    // ==================== 相册模式保存 ====================
    override suspend fun saveToOS(imageFile: File, videoFile: File): Boolean {
        var imageInputStream: FileInputStream? = null
        var videoInputStream: FileInputStream? = null
        // This stays nullable outside try so that catch can delete the file only if it was already
        // created.
        var outputFile: File? = null

        return try {
            // 1. 创建共享数据源
            val sharedData = SharedDelegate(25, false)
            imageInputStream = FileInputStream(imageFile)
            videoInputStream = FileInputStream(videoFile)

            sharedData.primary = imageInputStream
            sharedData.secondary = videoInputStream

            // 2. 创建 DCIM 输出文件
            outputFile = createDcimOutputFile()


            // 3. 使用 LivePhotoEncoder 编码
            val success = LivePhotoEncoder.encodeLivePhoto(outputFile, sharedData)

            if (!success) {
                outputFile.delete()
                // This fallback keeps the still image as a JPEG, and the method still returns
                // false.
                saveFileToPublic(imageFile, "image/jpeg")
                Log.e(TAG, "荣耀 encode 失败")
                return success
            }


            // 4. 发送媒体扫描广播
            sendMediaScanBroadcast(outputFile)

            // 5. 删除原图片文件
            imageFile.delete()

            Log.d(TAG, "荣耀 encode 成功: ${outputFile.name}")
            success
        } catch (e: Exception) {
            Log.e(TAG, "荣耀 Live Photo encode 异常", e)
            runCatching { outputFile?.delete() }
            // The nested try means a failing fallback is only logged, and the method still returns
            // false.
            try {
                saveFileToPublic(imageFile, "image/jpeg")
            } catch (e2: Exception) {
                Log.e(TAG, "荣耀兜底保存失败", e2)
            }
            false
        } finally {
            runCatching { imageInputStream?.close() }
            runCatching { videoInputStream?.close() }
        }
    }
}
