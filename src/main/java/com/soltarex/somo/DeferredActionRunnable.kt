/*
 * Runs one of three deferred actions, with the branch and up to seven captured values set at
 * construction. Branch 0 finishes a deep-link dispatch. It clears the dispatcher's pending-job
 * bookkeeping if that still refers to this job, decides whether the failure should leave the
 * request queued, and then refreshes dispatch state. Branch 1 starts a keyboard fallback detector,
 * and the else branch runs an audio spectrum capture; both pass the captured values on unchanged.
 */
package com.soltarex.somo

import android.app.Activity
import android.view.View
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import com.soltarex.somo.basework.common.utils.KeyboardFallbackDetector
import com.soltarex.somo.basework.common.utils.startDetector
import com.soltarex.somo.feature.mindfulness.launcher.MindfulnessOpeningCancelledByUser
import com.soltarex.somo.feature.push.ExternalEntryRequest
import com.soltarex.somo.feature.settings2.AudioRecorder
import com.soltarex.somo.feature.voice.widget.MelFilterBank
import mindfulness.MindfulnessOverlayHost
import app.reminder.LambdaDispatcher

class DeferredActionRunnable(
    val capturedB: Any?,
    val capturedC: Any?,
    val capturedD: Any?,
    val capturedE: Any?,
    val capturedF: Any?,
    val capturedG: Any?,
    val capturedH: Any?,
    val branch: Int,
) : Runnable {
    override fun run() {
        when (branch) {
            0 -> {
                val deepLinkDispatcher = capturedB as DeepLinkDispatcher
                val dispatchJob = capturedC as kotlinx.coroutines.Job
                val pendingRequest = capturedD as ExternalEntryRequest
                val failure = capturedE as Throwable
                val sourceActivity = capturedF as Activity
                val overlayCoordinator = capturedG as MindfulnessOverlayHost
                val ownerUid = capturedH as String
                val entryQueue = deepLinkDispatcher.entryQueue
                // The pending fields are cleared only while they still describe this job and
                // request. A newer dispatch that replaced them keeps its own state.
                if (deepLinkDispatcher.pendingJob === dispatchJob && deepLinkDispatcher.pendingRequestId == pendingRequest.id) {
                    deepLinkDispatcher.pendingJob = null
                    deepLinkDispatcher.pendingRequestId = null
                    deepLinkDispatcher.activityRef = null
                }
                // Walks the failure and its chain of causes.
                val cancelByUser = generateSequence(failure, LambdaDispatcher(1)).any { it is MindfulnessOpeningCancelledByUser }
                var unexpectedCancellationWhileActivityEngaged = false
                // A cancellation counts as unexpected only when the job was cancelled, the
                // activity is not finishing and no cause in the chain was a user cancellation. In
                // that case the request is not completed below and stays in the queue.
                if (dispatchJob.isCancelled && !sourceActivity.isFinishing && !cancelByUser) {
                    unexpectedCancellationWhileActivityEngaged = true
                }
                // lastLinkId is recorded only when this request is still the queue's pending one
                // and the overlay reports the same session for ownerUid.
                if (entryQueue.pending.value?.id == pendingRequest.id) {
                    if (overlayCoordinator.isSameSession(ownerUid)) {
                        deepLinkDispatcher.lastLinkId = pendingRequest.id
                    }
                }
                // The request is completed only if the current user is still ownerUid, the overlay
                // is not in that user's session and the cancellation was not unexpected. For
                // example, a user switch between start and finish leaves the request pending.
                if (deepLinkDispatcher.getCurrentUserId() == ownerUid && !overlayCoordinator.isSameSession(ownerUid) && !unexpectedCancellationWhileActivityEngaged) {
                    entryQueue.complete(pendingRequest.id)
                }
                // Runs in every case, after the bookkeeping and the queue above have been updated.
                deepLinkDispatcher.refreshDispatchState()
            }
            1 -> startDetector(capturedB as kotlin.jvm.internal.y_2, capturedC as View, capturedD as KeyboardFallbackDetector, capturedE as State<Boolean>, capturedF as State<Boolean>, capturedG as State<Boolean>, capturedH as MutableIntState)
            else -> AudioRecorder.runSpectrumCapture(capturedB as AudioRecorder, capturedC as ShortArray, capturedD as FloatArray, capturedE as FloatArray, capturedF as FloatArray, capturedG as MelFilterBank, capturedH as (Any?) -> Unit)
        }
    }
}
