package com.soltarex.somo.basework.common.livephoto.save

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.facebook.common.internal.Closeables
import com.facebook.imageformat.ImageFormat
import com.facebook.imageformat.ImageFormatChecker

import java.io.File
import java.io.FileInputStream
import java.io.IOException


/**
 * JpegEnsurer - 图片格式确保工具（纯本地操作，无网络）
 *
 * 确保传入的图片文件为 JPG 格式。
 * 如果图片文件格式不是 jpeg/jpg，则通过 BitmapFactory 解码后以 JPEG 格式重新编码并保存为 .jpg 文件。
 */
object JpegEnsurer {

    /**
     * 确保图片文件为 JPEG 格式。
     *
     * - 文件不存在或格式已是 jpeg/jpg → 直接返回原路径
     * - 其他格式（webp/heic/png 等）→ 解码并重新编码为 JPEG（质量 100），保存为同目录下同名 .jpg，返回新路径
     * - 解码或写入失败 → 返回原路径
     *
     * @param imagePath 源图片路径
     * @return JPEG 格式的图片路径
     */
    fun ensure(imagePath: String): String {
        val srcFile = File(imagePath)
        if (!srcFile.exists()) return imagePath

        // 读取失败时按未知格式处理
        var stream: FileInputStream? = null
        // Only IOException falls back to ImageFormat.UNKNOWN; other exceptions propagate. If the
        // constructor throws, stream is still null when passed to closeQuietly.
        val info = try {
            stream = FileInputStream(imagePath)
            ImageFormatChecker.getImageFormat(stream)
        } catch (e: IOException) {
            ImageFormat.UNKNOWN
        } finally {
            Closeables.closeQuietly(stream)
        }
        // 已经是 JPEG 格式，直接返回原路径
        if (info.fileExtension == "jpg" || info.fileExtension == "jpeg") return imagePath

        // 非 JPEG 格式，解码原图并以 JPEG 重新编码保存
        return runCatching {
            // If the file cannot be decoded, the original path is returned and no file is written.
            val bitmap = BitmapFactory.decodeFile(imagePath) ?: return imagePath
            val baseName = srcFile.nameWithoutExtension
            // For "photo.png" this gives "photo.jpg". Any existing file with that name is
            // overwritten, including the source itself if it was named .jpg.
            val targetFile = File(srcFile.parent, "$baseName.jpg")
            targetFile.outputStream().use { fos ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                // The bitmap is unusable after this point.
                bitmap.recycle()
            }
            targetFile.absolutePath
        }.getOrDefault(imagePath)
    }

}
