/*
 * Gallery entry holding an id, a content URI and a file path, with equality and hashing over all
 * three fields.
 */
package chat.imagepreview

import android.net.Uri

class GalleryMediaItem(
    val id: Long,
    val uri: Uri,
    val filePath: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GalleryMediaItem) return false

        if (id != other.id) return false
        if (uri != other.uri) return false
        if (filePath != other.filePath) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashing uses the same fields as equals, so equal items hash alike.
        var result = id.hashCode()
        result = 31 * result + uri.hashCode()
        result = 31 * result + filePath.hashCode()
        return result
    }

    override fun toString(): String {
        return "GalleryMediaItem(id=$id, uri=$uri, filePath=$filePath)"
    }
}
