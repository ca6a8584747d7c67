/*
 * Success variant of UploadOutcome with the uploader's file id and optional access URL.
 */
package app.coroutine

data class SuccessResult(val fileId: String, val accessUrl: String?) : UploadOutcome() {
    override fun toString(): String = "Success(fileId=$fileId, accessUrl=$accessUrl)"
}
