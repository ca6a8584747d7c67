package com.soltarex.somo.feature.history.mindfulness.widget.content

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.Log
import imagecache.WidgetImageCache
import java.io.File
import java.io.FileNotFoundException

/**
 * Serves the widgets' cached images (content://<package>.widget.images/<file name>, the URIs
 * WidgetImageLoader hands out) read-only to the home screen, which cannot read the app's files.
 */
class WidgetImageProvider : ContentProvider() {

    override fun onCreate(): Boolean = true

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val context = context ?: throw FileNotFoundException("no context")
        val name = uri.lastPathSegment.orEmpty()
        // Only plain names of the cache directory are served.
        if (name.isEmpty() || name.contains('/') || name.startsWith(".")) {
            throw FileNotFoundException("invalid name: $name")
        }
        val file = File(WidgetImageCache.cacheFileFor(context, "").parentFile, name)
        if (!WidgetImageCache.isDecodable(file)) {
            Log.e(
                "WidgetImageProvider",
                "openFile invalid image name=$name exists=${file.exists()} size=${file.length()}"
            )
            // A FileNotFoundException reports the failure to the caller instead of handing out a
            // descriptor for a broken file.
            throw FileNotFoundException("invalid image: $name")
        }
        // Only entries that passed the image check are marked as used.
        WidgetImageCache.touchEntry(file)
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    override fun getType(uri: Uri): String =
        if (uri.lastPathSegment.orEmpty().endsWith(".png")) "image/png" else "image/jpeg"

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
