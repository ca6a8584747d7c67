package com.soltarex.somo.basework.common.livephoto.save

import android.content.Context
import android.net.Uri
import android.util.Log

import androidx.exifinterface.media.ExifInterface

import java.io.File

/**
 * AIGC 元数据写入工具类
 */
object AIGCMetadataWriter {

    private const val TAG = "AIGCMetadataWriter"

    /**
     * Writes AIGC metadata to a JPEG file using ExifInterface.
     *
     * @param file The JPEG file to write metadata to.
     * @param metadata The AIGC metadata to embed. Defaults to default values.
     * @return true if metadata was successfully written, false otherwise.
     */
    @JvmStatic
    @JvmOverloads
    fun writeToJpeg(file: File, metadata: AIGCMetadata = AIGCMetadata()): Boolean {
        // A missing or read-only file returns false with its own log message, before ExifInterface
        // is ever constructed.
        if (!file.exists() || !file.canWrite()) {
            Log.w(TAG, "AIGC 元数据写入失败：文件不存在或不可写 ${file.absolutePath}")
            return false
        }
        // Any exception from parsing or saving is logged and turned into false, so callers never
        // see a throw.
        return runCatching {
            val exif = ExifInterface(file.absolutePath)
            // The whole JSON string replaces any existing ImageDescription value.
            exif.setAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION, metadata.toJsonString())
            // Nothing reaches the file until this call rewrites it.
            exif.saveAttributes()
            true
        }.getOrElse { e ->
            Log.w(TAG, "AIGC 元数据写入失败: ${file.absolutePath}", e)
            false
        }
    }

    /**
     * Writes AIGC metadata to a JPEG image referenced by a content Uri.
     * Uses a ParcelFileDescriptor to access the file for EXIF modification.
     *
     * @param context Context used to resolve the content Uri.
     * @param uri The content Uri of the JPEG image.
     * @param metadata The AIGC metadata to embed. Defaults to default values.
     * @return true if metadata was successfully written, false otherwise.
     */
    @JvmStatic
    @JvmOverloads
    fun writeToUri(context: Context, uri: Uri, metadata: AIGCMetadata = AIGCMetadata()): Boolean {
        return runCatching {
            // The mode is "rw" because saveAttributes writes back through this same descriptor.
            val pfd = context.contentResolver.openFileDescriptor(uri, "rw")
            if (pfd == null) {
                Log.w(TAG, "AIGC 元数据写入失败：无法打开 Uri 文件描述符 $uri")
                // This return leaves writeToUri directly with false, without passing through
                // getOrElse.
                return false
            }
            // use closes the descriptor even if saveAttributes throws; that exception then reaches
            // getOrElse.
            pfd.use {
                val exif = ExifInterface(it.fileDescriptor)
                exif.setAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION, metadata.toJsonString())
                exif.saveAttributes()
            }
            true
        }.getOrElse { e ->
            Log.w(TAG, "AIGC 元数据写入 Uri 失败: $uri", e)
            false
        }
    }
}
