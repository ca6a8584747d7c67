/*
 * Saves a bitmap into the system gallery through MediaStore by inserting a row, writing the JPEG
 * into it and then clearing the pending flag. Nothing is thrown to the caller. A null insert, a
 * null output stream or any exception returns false, and in the last two cases the inserted row is
 * deleted again.
 */
package com.soltarex.somo.basework.common.media

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.content.ContentValues
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 将 Bitmap 保存为 JPEG 并写入系统相册（MediaStore）。
 *
 * 目标行为：
 * - 写入到公共 DCIM 目录下的子目录（默认 Somo，例如 DCIM/Somo/xxx.jpg）
 * - 保存失败不抛异常给调用方（返回 false）
 */
object SomoImageAlbumSaver {

    private const val TAG = "SomoImageAlbumSaver"

    /**
     * 保存 Bitmap → JPEG → 写入系统相册。
     *
     * @param context 上下文（用于访问 MediaStore）
     * @param bitmap 要保存的位图
     * @param subDir 系统相册中的子目录名（默认 Somo，例如 DCIM/Somo）
     * @param displayNamePrefix 文件名前缀
     * @param quality JPEG 压缩质量（0~100）
     * @return true 表示保存成功；false 表示保存失败
     */
    suspend fun saveBitmapAsJpeg(
        context: Context,
        bitmap: Bitmap,
        subDir: String = "Somo",
        displayNamePrefix: String = "somo",
        quality: Int = 95,
    ): Boolean = withContext(Dispatchers.IO) {
        // The name is the prefix plus the current epoch milliseconds, so prefix "somo" at
        // 1700000000123 gives "somo_1700000000123.jpg". Two saves with the same prefix in the same
        // millisecond get the same display name.
        val displayName = "${displayNamePrefix}_${System.currentTimeMillis()}.jpg"
        val relativePath = "${Environment.DIRECTORY_DCIM}/$subDir"

        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            // RELATIVE_PATH and IS_PENDING are only set from Android Q (API 29) on. On older
            // versions the row carries just the name and MIME type, so subDir is not applied
            // there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
                // The item stays pending while the JPEG is written. The update after a successful
                // write clears the flag.
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            }
        }

        val contentResolver = context.contentResolver
        // A null URI means no row was created, so the method returns false without any cleanup.
        val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            ?: return@withContext false.also { Log.w(TAG, "insert MediaStore 返回 null: $displayName") }

        try {
            // `use` closes the stream even if compress throws. The elvis throw fires only when
            // openOutputStream returns null, which sends control to the catch block so the empty
            // row is deleted.
            contentResolver.openOutputStream(uri)?.use { output ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output)
            } ?: throw IOException("openOutputStream 返回 null")

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val done = ContentValues().apply { put(MediaStore.MediaColumns.IS_PENDING, 0) }
                contentResolver.update(uri, done, null, null)
            }

            Log.d(TAG, "保存成功: $relativePath/$displayName")
            true
        } catch (error: Exception) {
            Log.e(TAG, "保存失败: $displayName", error)
            try {
                // This removes the half-written row. A failure here is swallowed so the method
                // still returns false.
                contentResolver.delete(uri, null, null)
            } catch (_: Throwable) {
                // ignore
            }
            false
        }
    }
}
