/*
 * Download state after success, pairing the URI with the uploaded fileId.
 */
package image.download

import android.net.Uri

data class ReadyState(
    val uri: Uri,
    val fileId: String
) : DownloadState() {

    override fun toString(): String = "Ready(uri=$uri, fileId=$fileId)"
}
