/*
 * Combines a still image and a video into one Live Photo file with MediaUtils.writeLivePhoto,
 * either at a path the caller gives (for sharing) or in a new DCIM file saved to the system. Both
 * paths run the same steps. They cut the output name to its base, pass the image through
 * JpegEnsurer, and copy the JPEG and the video to temporary files named after that base. They then
 * encode and delete the temporary files in a finally block. On failure, sharing only removes the
 * output, while saving falls back to storing the plain image.
 */
package com.soltarex.somo.basework.common.livephoto.save.vendors

import android.content.Context
import android.util.Log
import com.soltarex.somo.basework.common.livephoto.save.CommonLivePhotoSave
import com.soltarex.somo.basework.common.livephoto.save.JpegEnsurer
import com.soltarex.somo.basework.common.livephoto.save.exposeToExternalDir
import com.soltarex.somo.basework.common.livephoto.save.exposeToPublicDir
import livephoto.MediaUtils
import java.io.File

class XiaoMiLiveSave(context: Context, onSaveSuccess: () -> Unit = {}) :
    CommonLivePhotoSave(context, onSaveSuccess) {

    companion object {
        private const val TAG = "XiaoMiLiveSave"
    }

    /** 小米 LivePhoto 编码是否启用：[MediaUtils.isDeviceSupportLivePhoto] */
    override fun enable(context: Context): Boolean = try {
        MediaUtils.isDeviceSupportLivePhoto()
    } catch (e: Exception) {
        // Any exception during the device check is logged and treated as unsupported, so the error
        // does not reach the caller.
        Log.e(TAG, "检测小米 Live Photo 支持失败", e)
        false
    }

    /** 将图片与视频编码为 Live Photo 写入 [outputFile]，失败时删除 [outputFile]。 */
    override suspend fun encodeForShare(
        context: Context,
        imageFile: File,
        videoFile: File,
        outputFile: File
    ): Boolean {
        // The name is cut at the first dot, so live.1.jpg becomes live and the temporary files are
        // live.jpg and live.mp4; a name with no dot is used as it is.
        var fName = outputFile.name
        val endIndex = fName.indexOf(".")
        if (endIndex != -1) {
            fName = fName.substring(0, endIndex)
        }
        // If ensure returns a different path from the input, the finally block deletes that file;
        // the caller's own image is left alone.
        val jpegPath = JpegEnsurer.ensure(imageFile.absolutePath)
        val jpegFile = File(jpegPath)

        // From API 30 (Android 11) the temporary files go to the app's external directory, and
        // before that to a public directory.
        val jpegTemp = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R)
            jpegFile.exposeToExternalDir(context, "$fName.jpg")
        else jpegFile.exposeToPublicDir("$fName.jpg")

        val videoTemp = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R)
            videoFile.exposeToExternalDir(context, "$fName.mp4")
        else videoFile.exposeToPublicDir("$fName.mp4")

        return try {
            val success = MediaUtils.writeLivePhoto(
                context.applicationContext,
                jpegTemp.absolutePath,
                videoTemp.absolutePath,
                outputFile.absolutePath
            )
            if (success) {
                Log.d(TAG, "encodeForShare: 小米 encode 成功")
            } else {
                // A false result removes the output so a half-written file is not shared.
                outputFile.delete()
                Log.e(TAG, "encodeForShare: 小米 encode 失败")
            }
            success
        } catch (e: Exception) {
            Log.e(TAG, "encodeForShare: 小米 encode 异常", e)
            outputFile.delete()
            false
        } finally {
            // Each delete catches its own exception, so one failure does not skip the other
            // deletes or replace the return value.
            try {
                jpegTemp.delete()
            } catch (_: Exception) {
            }
            try {
                videoTemp.delete()
            } catch (_: Exception) {
            }
            if (jpegPath != imageFile.absolutePath) {
                try {
                    File(jpegPath).delete()
                } catch (_: Exception) {
                }
            }
        }
    }

    // Writes into a new file from createDcimOutputFile. On success it deletes the source image and
    // notifies the media scanner. If the result is false or an exception is thrown, it saves the
    // plain image as image/jpeg instead, so the still picture is kept.
    override suspend fun saveToOS(imageFile: File, videoFile: File): Boolean {
        val outputFile = createDcimOutputFile()

        var fName = outputFile.name
        val endIndex = fName.indexOf(".")
        if (endIndex != -1) {
            fName = fName.substring(0, endIndex)
        }
        val jpegPath = JpegEnsurer.ensure(imageFile.absolutePath)
        val jpegFile = File(jpegPath)
        val jpegTemp = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R)
            jpegFile.exposeToExternalDir(context, "$fName.jpg")
        else jpegFile.exposeToPublicDir("$fName.jpg")
        val videoTemp = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R)
            videoFile.exposeToExternalDir(context, "$fName.mp4")
        else videoFile.exposeToPublicDir("$fName.mp4")

        return try {
            val success = MediaUtils.writeLivePhoto(
                context.applicationContext,
                jpegTemp.absolutePath,
                videoTemp.absolutePath,
                outputFile.absolutePath
            )
            if (success) {
                imageFile.delete()
                Log.d(TAG, "小米 encode 成功: ${outputFile.name}")
                sendMediaScanBroadcast(outputFile)
            } else {
                outputFile.delete()
                saveFileToPublic(imageFile, "image/jpeg")
                Log.e(TAG, "小米 encode 失败")
            }
            success
        } catch (e: Exception) {
            Log.e(TAG, "小米 Live Photo encode 异常", e)
            // The fallback save has its own try block, so a failure there is only logged and the
            // method still returns false.
            try {
                saveFileToPublic(imageFile, "image/jpeg")
            } catch (e2: Exception) {
                Log.e(TAG, "小米兜底保存失败", e2)
            }
            false
        } finally {
            try {
                jpegTemp.delete()
            } catch (_: Exception) {
            }
            try {
                videoTemp.delete()
            } catch (_: Exception) {
            }
            if (jpegPath != imageFile.absolutePath) {
                try {
                    File(jpegPath).delete()
                } catch (_: Exception) {
                }
            }
        }
    }
}
