package app.mindfulness.launcher

import android.app.Activity
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.withResumed
import com.soltarex.somo.StateUpdateAction
import com.soltarex.somo.basework.common.h5.CaseLambda
import com.soltarex.somo.basework.common.h5.WebViewStartup
import com.soltarex.somo.basework.common.utils.SomoLog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import mindfulness.MindfulnessLaunchArgs
import mindfulness.MindfulnessOverlayHost
import app.mindfulness.ui.BackgroundImageController

/**
 * Prepares and shows the mindfulness result review: starts the WebView warm-up, resolves the
 * launch args for the session through [owner], waits for the warm-up, then invokes a
 * [ReviewHostLauncher] bound to [activity]/[container] right away or, when [flags] is given,
 * once its lifecycle is resumed.
 *
 * On cancellation [backgroundImageController] is destroyed and the cancellation is rethrown;
 * on any other failure it is destroyed and the error is passed to [launchHandle].
 */
public suspend fun resultReviewCoroutine(
    backgroundImageController: BackgroundImageController?,
    stageName: String,
    launchHandle: CaseLambda,
    owner: MindfulnessLauncher,
    businessId: String,
    overlayHost: String,
    handle: String,
    flags: LifecycleOwner?,
    activity: Activity,
    container: ViewGroup,
    scope: MindfulnessOverlayHost,
    stageStarted: Boolean,
    sendResultAction: StateUpdateAction,
) {
    // CancellationException is caught before Throwable, so a cancellation is never passed to
    // launchHandle as a failure.
    try {
        coroutineScope {
            // Started as a child so the warm-up runs while the cached asset is resolved. If it
            // fails, coroutineScope cancels its siblings and rethrows.
            val reviewAssetsPrefetchJob: Job = launch {
                WebViewStartup.awaitReady(owner.context)
            }
            val launchArgs: MindfulnessLaunchArgs? = owner.resolveCachedAsset(
                stageName,
                businessId,
                overlayHost,
                handle
            )

            // The review host is never built before the WebView warm-up has finished.
            reviewAssetsPrefetchJob.join()

            val reviewHostLauncher = ReviewHostLauncher(this, activity, container, stageName, backgroundImageController, launchArgs, scope, stageStarted, sendResultAction, launchHandle)
            // With no lifecycle owner, the host is launched right away in the current context.
            if (flags == null) {
                reviewHostLauncher.invoke()
            } else {
                // Suspends until the lifecycle is at least RESUMED. If it is destroyed first, a
                // cancellation is thrown and handled below.
                flags.lifecycle.withResumed {
                    reviewHostLauncher()
                }
            }
        }
    } catch (e: CancellationException) {
        // Rethrown after cleanup so the caller's cancellation still propagates.
        backgroundImageController?.destroy()
        SomoLog.i("MDF/Launcher", "[resultReview] cancelled sessionId=" + stageName)
        throw e
    } catch (e: Throwable) {
        backgroundImageController?.destroy()
        SomoLog.e("MDF/Launcher", "[resultReview] prepare failed sessionId=" + stageName, e)
        // The failure is reported here instead of being thrown, so the caller returns normally.
        launchHandle.invoke(e)
        return
    }
}
