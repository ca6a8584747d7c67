/*
 * Download state for a failed image: its URI, error reason and optional message.
 */
package image.download

import android.net.Uri

data class FailedState(
    val uri: Uri,
    val reason: DownloadError,
    val message: String?
) : DownloadState() {

    override fun toString(): String = "Failed(uri=$uri, reason=$reason, message=$message)"
}
