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

// Kind 0 of NavRouteLambda (the history screen's routes emotion_detail, pure_save, settings and webview; HistoryNavContent, NavGraphContentLambda, NavDestinationLambda are absent and ComposeScreenLambda is another version), moved here verbatim: no file in the tree constructs NavRouteLambda
// (WishSubmitter/SafeRunner only name it as a type). Out of the build.
private object NavRouteLambdaKind0 {
    private lateinit var deletionCoordinator: Any
    private lateinit var navController: Any
    private lateinit var onNavigateBack: Any
    private lateinit var reviewPayloadTracker: Any
    private lateinit var mindfulnessLauncher: Any
    private lateinit var mediaPreviewLaunchArgs: Any
    private lateinit var sourceImages: Any
    private lateinit var component: Any

    fun invoke(p1: Any?) {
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
}
