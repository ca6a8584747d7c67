/*
 * Turns one kind of image source into another form that a loader can fetch, with the conversion
 * picked by the integer kind fixed at construction. Each branch casts data to the type it expects,
 * so a mismatched input throws ClassCastException. A null result means the branch declined the
 * input.
 */
package coil.map

import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri
import java.io.File
import java.nio.ByteBuffer
import okhttp3.HttpUrl
import request.FetchContext
import app.util4.BitmapUtils

/**
 * Converts input data into a loadable form; [kind] selects the conversion.
 */
class UriMapper(@JvmField val kind: Int) {

    fun map(data: Any, options: FetchContext): Any? {
        return when (kind) {
            // Wraps without copying, so later changes to the array show through the buffer.
            0 -> ByteBuffer.wrap(data as ByteArray)
            1 -> {
                // Absolute file paths, with or without the file scheme.
                val uri = data as Uri
                // Inputs that BitmapUtils reports as local assets give null here.
                if (!BitmapUtils.isLocalAssetUri(uri)) {
                    val scheme = uri.scheme
                    if (scheme == null || scheme == ContentResolver.SCHEME_FILE) {
                        if (uri.path.orEmpty().startsWith('/') && uri.pathSegments.firstOrNull() != null) {
                            if (uri.scheme != ContentResolver.SCHEME_FILE) {
                                return File(uri.toString())
                            }
                            uri.path?.let { return File(it) }
                        }
                    }
                }
                null
            }
            2 -> (data as HttpUrl).toString()
            3 -> {
                // Resource id to an android.resource URI of this app.
                val resId = (data as Number).toInt()
                val context = options.context
                try {
                    // Looking up the entry name checks that the id exists in this app's resources.
                    // A missing id throws NotFoundException, and both failure outcomes give null.
                    if (context.resources.getResourceEntryName(resId) == null) {
                        return null
                    }
                } catch (e: Resources.NotFoundException) {
                    return null
                }
                Uri.parse("android.resource://${context.packageName}/$resId")
            }
            4 -> {
                // Named android.resource URI (package/type/name) to its numeric id form.
                val uri = data as Uri
                if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
                    val authority = uri.authority
                    if (authority != null && !authority.isBlank() && uri.pathSegments.size == 2) {
                        val packageName = uri.authority ?: ""
                        val resources = options.context.packageManager
                            .getResourcesForApplication(packageName)
                        val pathSegments = uri.pathSegments
                        val type = pathSegments[0]
                        val id = resources.getIdentifier(pathSegments[1], type, packageName)
                        // getIdentifier returns 0 for an unknown name, so this throws
                        // IllegalStateException instead of returning an unusable URI.
                        check(id != 0) { "Invalid android.resource URI: $uri" }
                        return Uri.parse("android.resource://$packageName/$id")
                    }
                }
                null
            }
            else -> Uri.parse(data as String)
        }
    }
}
