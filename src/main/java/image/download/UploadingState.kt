/*
 * Download state while the upload of this URI is in progress.
 */
package image.download

import android.net.Uri

data class UploadingState(val uri: Uri) : DownloadState() {

    override fun toString(): String = "Uploading(uri=$uri)"
}
