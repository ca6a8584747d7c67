/*
 * Saves a captured JPEG and MP4 pair as one Huawei live photo file, either through the CameraKit
 * LivePhotoUtils encoder or by joining the bytes by hand. saveToOS first has the SDK write a
 * temporary file and passes it to saveFileToPublic. If that fails it builds the file by hand in
 * the cache directory, and as a last resort it saves only the still image. encodeForShare follows
 * the same SDK-then-manual order but writes into a file the caller supplies. Both manual paths use
 * writeHuaweiLivePhotoStream, and each temporary output is deleted in a finally block.
 */
package com.soltarex.somo.basework.common.livephoto.save.vendors

import android.content.Context
import android.util.Log
import com.huawei.camerakit.livephotosdk.LivePhotoUtils
import com.soltarex.somo.basework.common.livephoto.save.CommonLivePhotoSave
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

/**
 * 华为 Live Photo 实现
 *
 * 输出策略：
 *   - encodeForShare：先尝试华为 SDK encode，失败或输出为空时走手动构建
 *   - saveToOS：先尝试 SDK encode 并保存到公共目录，失败时走手动构建 (LIVE_ 单文件) 兜底，
 *     仍失败时仅保存静态图
 *
 * 手动构建格式：
 *   [JPEG] + [raw MP4] + [20 字节占位] + [20 字节标签: LIVE_{MP4 字节数}，空格补齐]
 */
class HuaweiLiveSave(
    context: Context,
    onSaveSuccess: () -> Unit = {},
) : CommonLivePhotoSave(context, onSaveSuccess) {

    companion object {
        /**
         * Both the zero-filled block and the label use this length, so every hand-built trailer is
         * 40 bytes.
         */
        private const val HUAWEI_TRAILER_LENGTH = 20
        private const val TAG = "HuaweiLiveSave"
    }

    override fun enable(context: Context): Boolean {
        // SDK 检测结果仅用于日志诊断，不影响返回值：SDK 不可用时 saveToOS/encodeForShare 走 LIVE_ 手动构建兜底，
        // 因此统一返回 true。
        val sdkSupport = try {
            LivePhotoUtils.isDeviceSupportLivePhoto(context)
        } catch (e: Exception) {
            Log.e(TAG, "华为 Live Photo SDK 检测失败（将走手动构建路径）", e)
            false
        }
        Log.d(TAG, "华为 Live Photo enable=true (SDK 检测=$sdkSupport，SDK 失败时走 LIVE_ 手动构建兜底)")
        return true
    }

    // Returns true only when the SDK path or the manual path succeeded. The source files are
    // deleted only in those cases; after a still-only fallback they are kept and false is
    // returned.
    override suspend fun saveToOS(imageFile: File, videoFile: File): Boolean {
        // 先走 SDK encode，失败时手动构建兜底
        if (trySaveViaSdk(imageFile, videoFile)) {
            imageFile.delete()
            videoFile.delete()
            return true
        }

        if (savePairedToDcim(imageFile, videoFile)) {
            Log.d(TAG, "华为手动构建 LIVE_ 单文件保存成功")
            imageFile.delete()
            videoFile.delete()
            return true
        }

        Log.e(TAG, "华为 SDK + 手动构建均失败，降级仅保留静态图")
        // A failure of the still-image fallback is only logged, and the result stays false either
        // way.
        try {
            saveFileToPublic(imageFile, "image/jpeg")
        } catch (e: Exception) {
            Log.e(TAG, "华为静态图兜底保存失败", e)
        }
        return false
    }

    /**
     * 上传前转码为华为 Live Photo 单文件。
     *
     * 先尝试华为 SDK encode；SDK 不可用、抛异常或输出为空时，
     * 手动构建 JPEG + raw MP4 + LIVE_ trailer。
     */
    override suspend fun encodeForShare(
        context: Context,
        imageFile: File,
        videoFile: File,
        outputFile: File,
    ): Boolean {
        // 1) 尝试 SDK 路径
        var sdkOk = false
        // The stream is declared outside the try so the finally block can close it even when the
        // constructor throws.
        var out: FileOutputStream? = null
        try {
            out = FileOutputStream(outputFile)
            try {
                LivePhotoUtils.saveLivePhoto(context, out, imageFile.absolutePath, videoFile.absolutePath)
                out.flush()
                // SDK success is judged by a non-empty output. An SDK call that returns without
                // writing leaves sdkOk false, and the manual build then reopens outputFile, which
                // truncates it.
                sdkOk = outputFile.length() > 0L
            } catch (e: ClassNotFoundException) {
                Log.w(TAG, "encodeForShare: 华为 CameraKit 不可用，走手动构建", e)
            } catch (e: NoClassDefFoundError) {
                Log.w(TAG, "encodeForShare: 华为 CameraKit NoClassDefFound，走手动构建", e)
            }
        } catch (e: Exception) {
            // Any other exception from opening the stream or from the SDK call lands here and
            // leads to the manual build.
            Log.e(TAG, "encodeForShare: 华为 SDK encode 异常", e)
        } finally {
            try {
                out?.close()
            } catch (_: Exception) {
            }
        }

        if (sdkOk) {
            Log.d(TAG, "encodeForShare: 华为 SDK encode 成功 (${outputFile.length()}B)")
            return true
        }

        // 2) SDK 失败时手动构建 LIVE_ 单文件
        return try {
            // The parent directories are created here because, if they were missing, the SDK
            // attempt above already failed when it opened the stream.
            outputFile.parentFile?.mkdirs()
            val mp4Size = writeHuaweiLivePhotoStream(imageFile, videoFile, outputFile)
            val totalSize = outputFile.length()
            Log.d(
                TAG, "encodeForShare: 华为手动构建 LIVE_ 成功 " +
                        "mp4=${mp4Size}B total=${totalSize}B",
            )
            true
        } catch (e: IOException) {
            // Only IOException is handled here; the partly written output is removed so the caller
            // never sees a truncated file.
            Log.e(TAG, "encodeForShare: 华为手动构建 LIVE_ 失败", e)
            try {
                outputFile.delete()
            } catch (_: Exception) {
            }
            false
        }
    }

    /**
     * 仅尝试 SDK encode，成功时保存到公共目录并返回 true，失败由上层走手动构建。
     * SDK 输出为空时也视为失败。
     */
    private suspend fun trySaveViaSdk(imageFile: File, videoFile: File): Boolean {
        // getExternalFilesDir returns null when external storage is unavailable, so the app cache
        // directory is used instead.
        val targetDir = context.getExternalFilesDir(null) ?: context.cacheDir
        targetDir.mkdirs()
        val outputFile = File(targetDir, "Camera_SOMO_sdk_${System.currentTimeMillis()}.jpg")

        var outputStream: FileOutputStream? = null
        try {
            outputStream = FileOutputStream(outputFile)
            Log.d(TAG, "华为 SDK encode 开始: image=${imageFile.length()}B, video=${videoFile.length()}B, out=${outputFile.absolutePath}")
            try {
                LivePhotoUtils.saveLivePhoto(context, outputStream, imageFile.absolutePath, videoFile.absolutePath)
                outputStream.flush()
            } catch (e: ClassNotFoundException) {
                Log.w(TAG, "华为 CameraKit 不可用，准备走手动构建路径: ${e.message}")
                return false
            } catch (e: NoClassDefFoundError) {
                Log.w(TAG, "华为 CameraKit 不可用（NoClassDefFound），准备走手动构建路径: ${e.message}")
                return false
            } catch (e: Exception) {
                Log.w(TAG, "华为 SDK saveLivePhoto 抛异常，准备走手动构建: ${e.message}", e)
                return false
            }

            // A zero-length result counts as a failure, so saveToOS moves on to the hand-built
            // file.
            if (outputFile.length() == 0L) {
                Log.w(TAG, "华为 SDK encode 输出为空，size=0，准备走手动构建")
                return false
            }

            // An exception thrown while publishing is caught below, and the method returns false,
            // which sends saveToOS to the manual fallback.
            saveFileToPublic(outputFile, "image/jpeg")
            Log.d(TAG, "华为 SDK encode 成功: ${outputFile.name} (${outputFile.length()}B)")
            return true
        } catch (e: Exception) {
            Log.e(TAG, "华为 SDK encode 异常", e)
            return false
        } finally {
            try {
                outputStream?.close()
            } catch (_: Exception) {
            }
            try {
                // The SDK temporary file is removed on every outcome, after the stream is closed.
                outputFile.delete()
            } catch (_: Exception) {
            }
        }
    }

    /**
     * 手动构建华为 Live Photo 单文件：JPEG + raw MP4 + trailer，返回 MP4 字节数。
     */
    @Throws(IOException::class)
    private fun writeHuaweiLivePhotoStream(
        imageFile: File,
        videoFile: File,
        output: File,
    ): Long {
        // This length is written into the trailer label. For example, a 1,234,567-byte video gives
        // the label LIVE_1234567.
        val mp4Size = videoFile.length()
        // File.length() returns 0 for a missing file, so this check also rejects a video that does
        // not exist.
        if (mp4Size <= 0L) throw IOException("video file empty or unreadable: ${videoFile.absolutePath}")
        if (!imageFile.exists() || imageFile.length() <= 0L) {
            throw IOException("image file empty or missing: ${imageFile.absolutePath}")
        }
        // The streams are closed by use. The byte order is JPEG, then video, then trailer, so the
        // file still starts with the JPEG data.
        FileOutputStream(output).use { out ->
            FileInputStream(imageFile).use { it.copyTo(out) }
            FileInputStream(videoFile).use { it.copyTo(out) }
            writeTrailer(out, mp4Size)
        }
        return mp4Size
    }

    /**
     * 写华为 trailer 字节序列：[20B 占位][20B LIVE_{mp4Size} 标签]。
     */
    @Throws(IOException::class)
    private fun writeTrailer(out: OutputStream, mp4Size: Long) {
        // This writes 20 zero bytes ahead of the label.
        out.write(ByteArray(HUAWEI_TRAILER_LENGTH))
        out.write(buildHuaweiTrailer(mp4Size))
    }

    /**
     * 构建华为 trailer 20 字节：LIVE_{mp4Size} 的 UTF-8 字节，截断或补齐到 20 字节，补齐部分用空格。
     */
    private fun buildHuaweiTrailer(mp4Size: Long): ByteArray {
        // "LIVE_1234567" is 12 bytes. copyOf pads it with 8 zero bytes, which the loop turns into
        // spaces. A label longer than 20 bytes is cut at 20, which happens only for sizes with
        // more than 15 digits.
        val text = "LIVE_$mp4Size"
        return text.toByteArray(Charsets.UTF_8).copyOf(HUAWEI_TRAILER_LENGTH).also { bytes ->
            for (i in bytes.indices) {
                // Only the padding bytes can be zero, because the label text is made of ASCII
                // letters, an underscore and digits.
                if (bytes[i] == 0.toByte()) {
                    bytes[i] = ' '.code.toByte()
                }
            }
        }
    }

    /**
     * 把一对 (JPEG, MP4) 在缓存目录拼成华为 Live Photo 单文件，保存到公共目录后删除临时文件。
     * 格式：JPEG + raw MP4 + LIVE_ trailer。
     */
    private fun savePairedToDcim(imageFile: File, videoFile: File): Boolean {
        // The combined file is staged in the cache directory and exists only until it has been
        // passed to saveFileToPublic.
        val targetDir = context.cacheDir
        val outputFile = File(targetDir, "Camera_SOMO_huawei_${System.currentTimeMillis()}.jpg")
        return try {
            outputFile.parentFile?.mkdirs()
            val mp4Size = writeHuaweiLivePhotoStream(imageFile, videoFile, outputFile)
            saveFileToPublic(outputFile, "image/jpeg")
            Log.d(
                TAG, "华为手动构建 LIVE_ 完成: name=${outputFile.name}, " +
                        "mp4=${mp4Size}B, total=${outputFile.length()}B",
            )
            true
        } catch (e: IOException) {
            Log.e(TAG, "华为手动构建 LIVE_ 单文件失败", e)
            false
        } finally {
            try {
                // The staged file is deleted whether publishing succeeded or not; if writing
                // failed before the file was created, this call does nothing.
                outputFile.delete()
            } catch (_: Exception) {
            }
        }
    }
}
