/*
 * Saves a photo and its video as a vivo Live Photo through the vendor library's encode call, and
 * builds the same kind of file at a given path for sharing. Both paths first run the image through
 * JpegEnsurer, then expose the JPEG and the video under a shared base name (external dir on
 * Android R and above, public dir below). Next they open input streams on the exposed files and
 * call encode with an output directory and that name. A result of 0 counts as success. The finally
 * blocks close the streams and delete the exposed files and any intermediate JPEG.
 */
package com.soltarex.somo.basework.common.livephoto.save.vendors

import android.content.Context
import android.os.Build
import android.util.Log
import com.soltarex.somo.basework.common.livephoto.save.CommonLivePhotoSave
import com.soltarex.somo.basework.common.livephoto.save.JpegEnsurer
import com.soltarex.somo.basework.common.livephoto.save.exposeToExternalDir
import com.soltarex.somo.basework.common.livephoto.save.exposeToPublicDir
import com.vivo.external_livephoto.VivoLivePhotoFactory
import java.io.File
import java.io.FileInputStream

/**
 * vivo 品牌的 Live Photo 保存策略。
 *
 * 使用厂商自带的外部库，在本地将照片与视频合成为 Live Photo。
 */
class VivoLiveSave(
    context: Context,
    onSaveSuccess: () -> Unit = {}
) : CommonLivePhotoSave(context, onSaveSuccess) {

    // Reports support only when the factory returns an instance that says the device supports Live
    // Photo; any exception during the check is logged and yields false.
    override fun enable(context: Context): Boolean {
        return try {
            val live = VivoLivePhotoFactory.create(context)
            live != null && live.isDeviceSupportLivePhoto
        } catch (e: Exception) {
            Log.e(TAG, "检测 vivo Live Photo 支持失败", e)
            false
        }
    }

    override suspend fun saveToOS(imageFile: File, videoFile: File): Boolean {
        // The millisecond timestamp gives one name for the exposed JPEG, the exposed MP4 and the
        // encoded output, e.g. Camera_SOMO_1234 gives Camera_SOMO_1234.jpg and
        // Camera_SOMO_1234.mp4.
        val photoName = "Camera_SOMO_" + System.currentTimeMillis()
        // The returned path may equal the input path; the finally block deletes it only when it
        // differs, so the caller's image is not removed there.
        val jpegOutputPath = JpegEnsurer.ensure(imageFile.absolutePath)
        val jpegFile = File(jpegOutputPath)

        val exposedImage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            jpegFile.exposeToExternalDir(context, "$photoName.jpg")
        } else {
            jpegFile.exposeToPublicDir("$photoName.jpg")
        }

        val exposedVideo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            videoFile.exposeToExternalDir(context, "$photoName.mp4")
        } else {
            videoFile.exposeToPublicDir("$photoName.mp4")
        }

        // Declared outside the try so the finally block can close whichever stream was opened
        // before a failure.
        var imgInputStream: FileInputStream? = null
        var videoInputStream: FileInputStream? = null
        return try {
            val livePhoto = VivoLivePhotoFactory.create(context)
            imgInputStream = FileInputStream(exposedImage)
            videoInputStream = FileInputStream(exposedVideo)
            // Output goes to DCIM_PATH/Somo, created if missing; the trailing slash is added when
            // the path is passed to encode.
            val tempPath = File(DCIM_PATH + "/Somo")
            if (!tempPath.exists()) {
                tempPath.mkdirs()
            }
            val result = livePhoto.encode(
                tempPath.absolutePath + "/",
                photoName,
                imgInputStream,
                videoInputStream
            )
            // On success the source image is deleted. On a nonzero code the image alone is saved
            // publicly, so the photo is kept even though false is returned.
            val success = result == 0
            if (success) {
                imageFile.delete()
                Log.d(TAG, "vivo encode 成功")
            } else {
                saveFileToPublic(imageFile, "image/jpeg")
                Log.e(TAG, "vivo encode 失败: $result")
            }
            success
        } catch (e: Exception) {
            Log.e(TAG, "vivo Live Photo encode 异常", e)
            // A failure of the fallback save is logged and swallowed, so the method still returns
            // false.
            try {
                saveFileToPublic(imageFile, "image/jpeg")
            } catch (fallbackError: Exception) {
                Log.e(TAG, "vivo 兜底保存失败", fallbackError)
            }
            false
        } finally {
            try { imgInputStream?.close() } catch (_: Exception) {}
            try { videoInputStream?.close() } catch (_: Exception) {}
            // The exposed files are deleted only after their streams are closed above.
            try { exposedImage.delete() } catch (_: Exception) {}
            try { exposedVideo.delete() } catch (_: Exception) {}
            if (jpegOutputPath != imageFile.absolutePath) {
                try { File(jpegOutputPath).delete() } catch (_: Exception) {}
            }
        }
    }

    override suspend fun encodeForShare(
        context: Context,
        imageFile: File,
        videoFile: File,
        outputFile: File
    ): Boolean {
        // Without a parent directory there is nowhere for encode to write, so the method returns
        // false before touching any file.
        val outputDir = outputFile.parentFile ?: return false
        val outputDirPath = outputDir.absolutePath
        // Only the last extension is stripped: "share.live.jpg" gives "share.live", and "clip"
        // stays "clip".
        val baseName = outputFile.name.let { name ->
            val dot = name.lastIndexOf(".")
            if (dot != -1) name.substring(0, dot) else name
        }
        val jpegOutputPath = JpegEnsurer.ensure(imageFile.absolutePath)
        val jpegFile = File(jpegOutputPath)

        val exposedImage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            jpegFile.exposeToExternalDir(context, "$baseName.jpg")
        } else {
            jpegFile.exposeToPublicDir("$baseName.jpg")
        }

        val exposedVideo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            videoFile.exposeToExternalDir(context, "$baseName.mp4")
        } else {
            videoFile.exposeToPublicDir("$baseName.mp4")
        }

        var imgInputStream: FileInputStream? = null
        var videoInputStream: FileInputStream? = null
        return try {
            val livePhoto = VivoLivePhotoFactory.create(context)
            imgInputStream = FileInputStream(exposedImage)
            videoInputStream = FileInputStream(exposedVideo)

            // vivo encode 输出目录为 dirPath + "/"，输出文件名为 name + ".jpg"
            val result = livePhoto.encode(
                "$outputDirPath/",
                baseName,
                imgInputStream,
                videoInputStream
            )
            val success = result == 0
            if (success) {
                // Encode writes dir/baseName.jpg, so an outputFile with another extension (e.g.
                // out.heic gives out.jpg) is renamed. When the rename fails, the file is copied
                // and then deleted instead.
                val vivoOutputFile = File(outputDirPath, "$baseName.jpg")
                if (vivoOutputFile.exists() && vivoOutputFile.absolutePath != outputFile.absolutePath) {
                    if (!vivoOutputFile.renameTo(outputFile)) {
                        vivoOutputFile.copyTo(outputFile, overwrite = true)
                        vivoOutputFile.delete()
                    }
                }
                Log.d(TAG, "encodeForShare: vivo encode 成功")
            } else {
                // The output file is deleted on a failure code or an exception, so the caller
                // never finds stale output at that path.
                outputFile.delete()
                Log.e(TAG, "encodeForShare: vivo encode 失败: $result")
            }
            success
        } catch (e: Exception) {
            Log.e(TAG, "encodeForShare: vivo encode 异常", e)
            outputFile.delete()
            false
        } finally {
            try { imgInputStream?.close() } catch (_: Exception) {}
            try { videoInputStream?.close() } catch (_: Exception) {}
            try { exposedImage.delete() } catch (_: Exception) {}
            try { exposedVideo.delete() } catch (_: Exception) {}
            if (jpegOutputPath != imageFile.absolutePath) {
                try { File(jpegOutputPath).delete() } catch (_: Exception) {}
            }
        }
    }

    companion object {
        private const val TAG = "VivoLiveSave"
    }
}
