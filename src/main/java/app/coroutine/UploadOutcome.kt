package app.coroutine

/**
 * Outcome of one image upload (UploaderInitializer.uploadImage): a SuccessResult or FailedResult
 * from the uploader, or one of the shared rejections below. ImageDownloader turns each rejection
 * into its DownloadError.
 */
abstract class UploadOutcome {
    companion object {
        /** No validated network before the upload (NO_NETWORK). */
        @JvmField
        val Offline: UploadOutcome = NoNetworkResult

        /** The picked image is larger than the upload limit (TOO_LARGE). */
        @JvmField
        val NeedsResend: UploadOutcome = PausedState.instance

        /** The picked image could not be copied into a local file (COPY_FAILED). */
        @JvmField
        val Idle: UploadOutcome = CopyFailedResult

        /** The copied file is no decodable image (UNSUPPORTED_FORMAT). */
        @JvmField
        val Paused: UploadOutcome = StoppedState.instance

        /** Compression, or another step after the copy, failed (COMPRESS_FAILED). */
        @JvmField
        val Error: UploadOutcome = NoneState.instance

        /** The whole upload timed out (TIMEOUT). */
        @JvmField
        val Closed: UploadOutcome = ClosedState.instance
    }
}

/** Base of the shared rejection outcomes (ClosedState, NoneState, PausedState, StoppedState, ...). */
abstract class FetchOutcome : UploadOutcome()

/** Rejected before the upload: the device has no validated network. */
object NoNetworkResult : FetchOutcome() {
    override fun toString(): String = "NoNetwork"
}

/** Rejected before the upload: the picked image could not be copied into a local file. */
object CopyFailedResult : FetchOutcome() {
    override fun toString(): String = "CopyFailed"
}

/** Result of the upload pre-check: the file to upload, or the outcome that stops it. */
sealed class PrecheckResult {
    data class Rejected(val outcome: UploadOutcome) : PrecheckResult()

    data class Proceed(val file: java.io.File) : PrecheckResult()
}
