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
            0 -> Unit // kind 0 is constructed nowhere; its body stands in NavRouteLambdaKind0.kt, out of the build
            else -> Unit // no kind is constructed anywhere; the progress-report body stands in NavRouteLambdaKind1.kt, out of the build
        }
    }
}
