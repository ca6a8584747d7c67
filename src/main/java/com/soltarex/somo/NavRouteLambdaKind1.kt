package com.soltarex.somo

import android.content.Context
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.mindfulness.launcher.MindfulnessLauncher
import app.review.TimelineReviewPayload
import com.soltarex.somo.basework.common.notification.NotificationGuideCompletion
import com.soltarex.somo.basework.common.notification.NotificationGuideStore
import com.soltarex.somo.basework.common.track.SomoEventTrack
import com.soltarex.somo.basework.common.track.SomoTrackingEvents
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.mindfulness.bridge.MindfulnessBridge
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessSession
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessStep
import mindfulness.MindfulnessLaunchArgs
import mindfulness.MindfulnessOverlayHost

// Kind 1 of NavRouteLambda (the mindfulness overlay's progress report; MindfulnessOverlayHost now does this work itself and has no reportWallpaperSave/sessionPayload), moved here verbatim: no file in the tree constructs NavRouteLambda
// (WishSubmitter/SafeRunner only name it as a type). Out of the build.
private object NavRouteLambdaKind1 {
    private lateinit var deletionCoordinator: Any
    private lateinit var navController: Any
    private lateinit var onNavigateBack: Any
    private lateinit var reviewPayloadTracker: Any
    private lateinit var mindfulnessLauncher: Any
    private lateinit var mediaPreviewLaunchArgs: Any
    private lateinit var sourceImages: Any
    private lateinit var component: Any

    fun invoke(p1: Any?) {
                // In this branch several slots may be null, but closeAction, onProgress,
                // overlayHost and launchArgs are cast as non-null.
                val closeAction = deletionCoordinator as () -> Unit
                val onProgress = navController as MindfulnessBridge.ProgressEvent
                val currentEntrySource = onNavigateBack as String?
                val overlayHost = reviewPayloadTracker as MindfulnessOverlayHost
                val launchArgs = mindfulnessLauncher as MindfulnessLaunchArgs
                val guideCompletion = mediaPreviewLaunchArgs as NotificationGuideCompletion?
                val completionCode = sourceImages as String?
                val appComponent = component as AppComponentImpl?
                val p1Session = p1 as MindfulnessSession?

                closeAction.invoke()

                SomoLog.i(
                    "MDF/OverlayHost",
                    "reportProgress 成功: sessionId=${onProgress.sessionId}, step=${onProgress.step}, hasServerSession=${p1Session != null}, focusedDays=${p1Session?.focusedDays}"
                )

                // An empty entry source counts as absent, so the RESULT step alone does not
                // navigate.
                val navigateToResult = onProgress.step == MindfulnessStep.RESULT &&
                        !currentEntrySource.isNullOrEmpty()

                // The completion result is sent only when the server returned a session and the
                // overlay holds no wish session.
                if (p1Session != null && overlayHost.wishSession == null) {
                    SomoLog.i(
                        "MDF/OverlayHost",
                        "emit mindfulness_complete_result: sessionId=${p1Session.sessionId}, status=${p1Session.status?.raw}, step=${p1Session.progressStep?.raw}"
                    )
                    overlayHost.dispatchNativeMessage(
                        "mindfulness_complete_result",
                        mapOf("session" to MindfulnessOverlayHost.sessionPayload(p1Session))
                    )
                }

                if (navigateToResult) {
                    // An explicit entry source takes precedence over the session's own source.
                    val source = launchArgs.entrySource ?: launchArgs.session.source
                    // completeTracked caps this event at once per overlay host, even if RESULT is
                    // reported again.
                    if (!overlayHost.completeTracked && MindfulnessOverlayHost.isSupportedSource(source)) {
                        overlayHost.completeTracked = true
                        SomoEventTrack.track(
                            SomoTrackingEvents.Chat.mindfulnessCompleted(source.orEmpty())
                        )
                    }

                    // A guide completion is recorded only when one was passed. appComponent must
                    // then be non-null, or the cast throws.
                    if (guideCompletion != null) {
                        ((appComponent as AppComponentImpl).guideStoreProvider.get() as NotificationGuideStore)
                            .complete(guideCompletion)
                    }

                    // A null completion code is passed on as an empty string.
                    overlayHost.reportWallpaperSave(
                        p1Session,
                        currentEntrySource,
                        onProgress.sessionId,
                        completionCode.orEmpty()
                    )
                }
    }
}
