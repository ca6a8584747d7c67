package app.coroutine

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import java.io.FileOutputStream

// File steps of ImagePrecheckCoroutine (the object calls them by name): size of the picked
// image, its copy into the app's cache, the decode probe and the compression below the direct
// upload size. All run on the caller's IO dispatcher.

private const val UPLOAD_DIR = "image_upload"

/** Compressed uploads aim below this size (the direct-upload limit of the pre-check). */
private const val COMPRESS_TARGET_SIZE = 5L * 1024 * 1024

/** Byte size of the picked image: the provider's SIZE column, else its file descriptor; 0 if unknown. */
internal fun resolveUriSize(context: Context, uri: Uri): Long {
    runCatching {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst() && !cursor.isNull(0)) return cursor.getLong(0)
        }
    }
    if (uri.scheme == "file") {
        return uri.path?.let { File(it).length() } ?: 0L
    }
    return runCatching {
        context.contentResolver.openAssetFileDescriptor(uri, "r")?.use { it.length.coerceAtLeast(0L) } ?: 0L
    }.getOrDefault(0L)
}

/** Copies the picked image into cache/image_upload under a name of [uid] and the time; null on failure. */
internal fun copyToLocalFile(context: Context, uid: String, uri: Uri): File? {
    val dir = File(context.cacheDir, UPLOAD_DIR).apply { mkdirs() }
    val target = File(dir, "${uid}_${System.currentTimeMillis()}.img")
    return try {
        val input = context.contentResolver.openInputStream(uri) ?: return null
        input.use { src -> FileOutputStream(target).use { dst -> src.copyTo(dst) } }
        target.takeIf { it.length() > 0L } ?: run { target.delete(); null }
    } catch (e: Exception) {
        target.delete()
        null
    }
}

/** True when the file decodes with positive bounds (only the header is read). */
internal fun isDecodableImage(file: File): Boolean = try {
    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(file.absolutePath, options)
    options.outWidth > 0 && options.outHeight > 0
} catch (e: Throwable) {
    false
}

/**
 * JPEG copy of [raw] below the direct-upload size: downsampled by powers of two until the
 * longer side is at most 4096 px, then written at falling quality (90, 80, ... 50) until it fits.
 * Null when the image cannot be decoded or written.
 */
internal fun compressImage(raw: File, uid: String): File? {
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(raw.absolutePath, bounds)
    if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
    var sample = 1
    while (maxOf(bounds.outWidth, bounds.outHeight) / sample > 4096) sample *= 2
    val bitmap = BitmapFactory.decodeFile(raw.absolutePath, BitmapFactory.Options().apply { inSampleSize = sample })
        ?: return null
    val target = File(raw.parentFile, "${uid}_${System.currentTimeMillis()}_c.jpg")
    try {
        var quality = 90
        while (true) {
            FileOutputStream(target).use { out ->
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) return null.also { target.delete() }
            }
            if (target.length() <= COMPRESS_TARGET_SIZE || quality <= 50) break
            quality -= 10
        }
        return target
    } catch (e: Exception) {
        target.delete()
        return null
    } finally {
        bitmap.recycle()
    }
}
