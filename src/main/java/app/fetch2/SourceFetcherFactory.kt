/*
 * Chooses a fetcher by an integer selector fixed at construction. Bitmaps, byte buffers and
 * drawables go to a resource fetcher, files go to a file fetcher, and URIs go to a URI fetcher
 * after a scheme or asset check.
 */
package app.fetch2

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri

import app.request.FetchContext
import app.util4.isLocalAssetUri

import java.io.File
import java.nio.ByteBuffer

/**
 * Creates [Fetcher]s for various built-in types.
 */
class SourceFetcherFactory(
    /** 0=local asset [Uri], 1=[Bitmap], 2=[ByteBuffer], 3=content [Uri], 4=[Drawable], 5=[File], other=android.resource [Uri] */
    val permission: Int
) : FetcherFactory {
    /**
     * Only the selector picks the branch, so data of the wrong type makes the cast throw. For
     * example, selector 3 with a file Uri returns null, and any selector outside 0 to 5 takes the
     * else branch.
     */
    override fun create(data: Any, context: FetchContext): Fetcher? = when (permission) {
        0 -> {
            val uri = data as Uri
            if (isLocalAssetUri(uri)) UriFetcher(uri, context, 0) else null
        }

        1 -> ResourceFetcher(data as Bitmap, context, 0)
        2 -> ResourceFetcher(data as ByteBuffer, context, 1)
        3 -> {
            val uri = data as Uri
            if (uri.scheme == "content") UriFetcher(uri, context, 1) else null
        }

        4 -> ResourceFetcher(data as Drawable, context, 2)
        5 -> FileFetcher(data as File)
        else -> {
            val uri = data as Uri
            if (uri.scheme == "android.resource") UriFetcher(uri, context, 2) else null
        }
    }
}
