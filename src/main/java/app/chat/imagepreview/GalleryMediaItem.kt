/*
 * Immutable record pairing a media id with its content URI and file path.
 */
package app.chat.imagepreview

import android.net.Uri

data class GalleryMediaItem(
    val id: Long,
    val uri: Uri,
    val filePath: String
)
