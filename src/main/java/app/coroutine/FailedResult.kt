/*
 * Failure variant of UploadOutcome carrying the uploader's nullable error code and message.
 */
package app.coroutine

data class FailedResult(val errCode: String?, val errMsg: String?) : UploadOutcome() {
    override fun toString(): String = "Failed(errCode=$errCode, errMsg=$errMsg)"
}
