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

/**
 * One callable serves two roles, chosen by routeType. The constructor slots mean different things
 * in each role and are cast on every call. A slot of the wrong type throws ClassCastException.
 */
class NavRouteLambda(
    val deletionCoordinator: Any?,
    val navController: Any?,
    val onNavigateBack: Any?,
    val reviewPayloadTracker: Any?,
    val mindfulnessLauncher: Any?,
    val mediaPreviewLaunchArgs: Any?,
    val sourceImages: Any?,

    val component: Any?,

    val routeType: Int
) : (Any?) -> Unit {

    // routeType 0 registers the navigation graph; any other value handles a mindfulness progress report.
    override fun invoke(p1: Any?) {
        when (routeType) {
            0 -> {
                // For routeType 0, every slot must be non-null and of the cast type, including
                // both image lists and the Context.
                val navGraphBuilder = p1 as NavGraphBuilder
                val coordinator = deletionCoordinator as StartArgs
                val hostController = navController as NavHostController
                val backAction = onNavigateBack as () -> Unit
                val reviewTracker = reviewPayloadTracker as TimelineReviewPayload
                val mindfulLauncher = mindfulnessLauncher as MindfulnessLauncher
                val inputImages = mediaPreviewLaunchArgs as List<String>
                val watermarkImages = sourceImages as List<String>
                val context = component as Context

                // Both path arguments are non-nullable, so this route matches only when both
                // segments are present.
                navGraphBuilder.composable(
                    route = "emotion_detail/{cardId}/{eventId}",
                    arguments = listOf(
                        navArgument("cardId") {
                            type = NavType.StringType
                            nullable = false
                        },
                        navArgument("eventId") {
                            type = NavType.StringType
                            nullable = false
                        }
                    )
                ) {
                    HistoryNavContent(
                        coordinator,
                        hostController,
                        backAction,
                        reviewTracker,
                        mindfulLauncher,
                        inputImages,
                        watermarkImages
                    )
                }

                // Every query argument is optional. Omitted strings arrive as null, and an omitted
                // page falls back to 0.
                navGraphBuilder.composable(
                    route = "pure_save?images={images}&videos={videos}&page={page}&watermarks={watermarks}&sourceImages={sourceImages}",
                    arguments = listOf(
                        navArgument("images") {
                            type = NavType.StringType
                            nullable = true
                        },
                        navArgument("videos") {
                            type = NavType.StringType
                            nullable = true
                        },
                        navArgument("page") {
                            type = NavType.IntType
                            defaultValue = 0
                        },
                        navArgument("watermarks") {
                            type = NavType.StringType
                            nullable = true
                        },
                        navArgument("sourceImages") {
                            type = NavType.StringType
                            nullable = true
                        }
                    )
                ) {
                    ComposeScreenLambda(
                        backAction1 = hostController,
                        backAction2 = backAction
                    )
                }

                // The settings screen enters from the right edge, because the offset equals the
                // full width. It leaves the same way when popped.
                navGraphBuilder.composable(
                    route = "settings",
                    enterTransition = { slideInHorizontally(initialOffsetX = { it }) + fadeIn() },
                    popExitTransition = {
                        slideOutHorizontally(targetOffsetX = { it }) + fadeOut()
                    }
                ) {
                    NavGraphContentLambda(
                        availableContext = hostController,
                        categoryLabel = backAction,
                        pageHtml = context
                    )
                }

                // encodedUrl fills a single path segment, so any slashes in the URL must already
                // be encoded.
                navGraphBuilder.composable(
                    route = "webview/{encodedUrl}",
                    arguments = listOf(
                        navArgument("encodedUrl") {
                            type = NavType.StringType
                            nullable = false
                        }
                    )
                ) {
                    NavDestinationLambda(hostController, 0)
                }
            }
            else -> {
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
    }
}
