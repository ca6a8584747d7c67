/*
 * Uploads one image at a time and publishes progress as a StateFlow of DownloadState values.
 * startUpload cancels any running job, sets UploadingState, then uploads in the lifecycle scope
 * and maps the result to ReadyState or a FailedState. A result is applied only while the state is
 * still Uploading for the same URI, so an older upload cannot overwrite a newer one. A successful
 * upload must also pass a content check before it becomes Ready.
 */
package image.download

import android.content.Context
import android.net.Uri

import androidx.lifecycle.LifecycleCoroutineScope

import app.coroutine.ClosedState
import app.coroutine.CopyFailedResult
import app.coroutine.ImageSafeChecker
import app.coroutine.NoNetworkResult
import app.coroutine.NoneState
import app.coroutine.PausedState
import app.coroutine.StoppedState
import app.coroutine.SuccessResult
import app.coroutine.UnsafeContentResult
import app.coroutine.UploaderInitializer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import java.util.UUID

class ImageDownloader(
    context: Context,
    lifecycleScope: LifecycleCoroutineScope,
    private val idProvider: () -> Any?
) {
    /**
     * Starts at DefaultImageLoader.INSTANCE, the state shown before any upload begins.
     */
    private val mutableState = MutableStateFlow<DownloadState>(DefaultImageLoader.INSTANCE)
    val state: StateFlow<DownloadState> = mutableState.asStateFlow()

    private val scope: CoroutineScope = lifecycleScope
    private val appContext: Context = context.applicationContext
    private var job: Job? = null
    private var currentFileId: String? = null

    fun startUpload(uri: Uri) {
        // Cancels any earlier upload before starting a new one; the URI checks below still guard
        // against an earlier result that arrives late.
        job?.cancel(null)
        // This id goes to the safety check, while the upload call itself receives a separate
        // random id.
        val fileId = UUID.randomUUID().toString()
        currentFileId = fileId
        mutableState.value = UploadingState(uri)

        job = scope.launch {
            UploaderInitializer.instance.uploadImage(appContext, uri, UUID.randomUUID().toString()).let { result ->
                when (val currentState = mutableState.value) {
                    is UploadingState -> {
                        // A result counts only if the state is still Uploading for this URI, e.g.
                        // after a second startUpload with another URI, the first upload's result
                        // is dropped.
                        if (currentState.uri == uri) {
                            when (result) {
                                is SuccessResult -> {
                                    // Checks the uploaded file id together with this call's id and
                                    // idProvider's value, which must be a String or the cast
                                    // throws.
                                    val check =
                                        ImageSafeChecker.checkImageSafe(
                                            result.fileId, fileId,
                                            idProvider.invoke() as String
                                        )

                                    val flow = mutableState
                                    // Only apply the result if this upload is still the current one
                                    val latestState = flow.value as? UploadingState
                                    // The state is read again after the check, since another
                                    // startUpload may have replaced it meanwhile.
                                    if (latestState?.uri == uri) {
                                        // Only an UnsafeContentResult fails the upload; any other
                                        // check outcome yields Ready.
                                        val newState = if (check is UnsafeContentResult) {
                                            FailedState(uri, DownloadError.UNSAFE_CONTENT, check.message)
                                        } else {
                                            ReadyState(uri, result.fileId)
                                        }

                                        flow.value = newState
                                    }
                                }

                                // Each listed non-success result maps to its own DownloadError;
                                // any result not listed falls to NETWORK.
                                NoNetworkResult -> mutableState.value =
                                    FailedState(uri, DownloadError.NO_NETWORK, null)

                                ClosedState.instance -> mutableState.value =
                                    FailedState(uri, DownloadError.TIMEOUT, null)

                                PausedState.instance -> mutableState.value =
                                    FailedState(uri, DownloadError.TOO_LARGE, null)

                                StoppedState.instance -> mutableState.value =
                                    FailedState(uri, DownloadError.UNSUPPORTED_FORMAT, null)

                                NoneState.instance -> mutableState.value =
                                    FailedState(uri, DownloadError.COMPRESS_FAILED, null)

                                CopyFailedResult -> mutableState.value =
                                    FailedState(uri, DownloadError.COPY_FAILED, null)

                                else -> mutableState.value =
                                    FailedState(uri, DownloadError.NETWORK, null)
                            }
                        }
                    }

                    else -> {}
                }
            }
        }
    }
}
