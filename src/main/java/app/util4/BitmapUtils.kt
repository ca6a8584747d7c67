/*
 * Shared helpers for image loading: bitmap configs that depend on the API level, an empty header
 * set, quiet closing, and small URL, URI and dimension lookups.
 */
package app.util4

import android.content.ContentResolver
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.webkit.MimeTypeMap
import app.geometry.PixelDimension
import app.geometry.SizeMode
import com.facebook.imagepipeline.nativecode.c_2
import okhttp3.Headers
import java.io.Closeable

/**
 * RGBA_F16 is only listed from API 26 on, where that config exists.
 */
val SUPPORTED_CONFIGS =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        arrayOf(Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16)
    } else {
        arrayOf(Bitmap.Config.ARGB_8888)
    }

/**
 * HARDWARE bitmaps exist only from API 26, so older devices fall back to ARGB_8888.
 */
val PREFERRED_CONFIG =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        Bitmap.Config.HARDWARE
    } else {
        Bitmap.Config.ARGB_8888
    }

val EMPTY_HEADERS = Headers.Builder().build()

@JvmName("closeQuietly")
fun Closeable.closeQuietly() {
    try {
        close()
    } catch (e: RuntimeException) {
        throw e
    } catch (_: Exception) {
        // No-op.
    }
}

fun MimeTypeMap.getMimeType(url: String?): String? {
    if (url.isNullOrBlank()) {
        return null
    }

    // Ignore the hash fragment.
    var localUrl: String = url
    val hashIndex = localUrl.indexOf('#')
    if (hashIndex != -1) {
        localUrl = localUrl.substring(0, hashIndex)
    }

    // Ignore the query string.
    val queryIndex = localUrl.indexOf('?')
    if (queryIndex != -1) {
        localUrl = localUrl.substring(0, queryIndex)
    }

    // Keep the last path segment, then its extension.
    val lastSlashIndex = localUrl.lastIndexOf('/')
    if (lastSlashIndex != -1) {
        localUrl = localUrl.substring(lastSlashIndex + 1)
    }
    // For example "a/b.tar.gz?x=1#top" becomes "b.tar.gz" and then "gz". With no period the
    // extension is empty, and the empty string is what gets looked up.
    val lastPeriodIndex = localUrl.lastIndexOf('.')
    if (lastPeriodIndex != -1) {
        localUrl = localUrl.substring(lastPeriodIndex + 1)
    } else {
        localUrl = ""
    }

    return getMimeTypeFromExtension(localUrl)
}

fun Uri.isLocalAssetUri(): Boolean {
    return scheme == ContentResolver.SCHEME_FILE &&
        pathSegments.firstOrNull() == "android_asset"
}

fun c_2.resolveDimension(mode: SizeMode): Int {
    return when (this) {
        is PixelDimension -> px
        else -> when (mode) {
            SizeMode.Width -> Int.MIN_VALUE
            SizeMode.Height -> Int.MAX_VALUE
        }
    }
}
