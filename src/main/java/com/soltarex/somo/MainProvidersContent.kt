/*
 * Builds the main activity's root UI, which first shows a launch splash and then switches to the
 * main navigation graph. It provides a toast state and a keyboard fallback value as composition
 * locals. A launch flagged as session-expired skips the splash. When the splash finishes, it hides
 * itself, marks the launch finished and handles any pending push jumplink.
 */
package com.soltarex.somo

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.compose.rememberNavController
import app.launch.LaunchAnimationScreen
import app.music.MainNavGraph
import app.pool.CommonUtils
import com.soltarex.somo.basework.common.ui.toast.LocalSomoToast
import com.soltarex.somo.basework.common.ui.toast.SomoToastHost
import com.soltarex.somo.basework.common.ui.toast.SomoToastState
import com.soltarex.somo.basework.common.utils.LocalKeyboardFallbackImeBottom

class MainProvidersContent(private val activity: MainActivity) {

    @Composable
    operator fun invoke() {
        val toastState = remember { SomoToastState() }
        // pageIndexState.intValue is read during composition, so a change to it recomposes this
        // provider with the new value.
        CompositionLocalProvider(
            LocalSomoToast provides toastState,
            LocalKeyboardFallbackImeBottom provides activity.pageIndexState.intValue
        ) {
            Surface(modifier = Modifier.fillMaxSize(), color = Color.Transparent) {
                Box(modifier = Modifier.fillMaxSize()) {
                    // The controller is created before AnimatedContent and is used only once the
                    // splash branch is gone.
                    val navController = rememberNavController()
                    // The session-expired extra is consumed once so it is not handled again.
                    val sessionExpiredOnLaunch = remember {
                        // Comparing with true turns a missing intent into false, so the intent is
                        // known to be non-null inside the if.
                        val expired = activity.intent?.getBooleanExtra("extra_session_expired", false) == true
                        if (expired) {
                            activity.intent.removeExtra("extra_session_expired")
                            CommonUtils.enabled = true
                        }
                        expired
                    }
                    // For example, an expired session gives false here, so the main graph appears
                    // at once without the splash.
                    val showLaunchSplash = remember { mutableStateOf(!sessionExpiredOnLaunch) }
                    
                    // A Unit key runs the effect once when this enters composition, not on each
                    // recomposition.
                    LaunchedEffect(Unit) {
                        launchTransitionEffect(sessionExpiredOnLaunch, activity)
                    }
                    
                    // Switching the boolean from true to false animates from splash to graph with
                    // LaunchTransitionSpec.
                    AnimatedContent(
                        targetState = showLaunchSplash.value,
                        transitionSpec = LaunchTransitionSpec,
                        label = "launch_to_main_transition",
                    ) { showSplash ->
                        if (showSplash) {
                            LaunchAnimationScreen(
                                onFinish = {
                                    showLaunchSplash.value = false
                                    MainActivity.markLaunchFinished(activity)
                                    activity.handlePendingPushJumplink()
                                },
                                onLaunchFinished = {
                                    activity.window.setBackgroundDrawable(null)
                                },
                            )
                        } else {
                            MainNavGraph(navController)
                        }
                    }
                    // The host is placed after AnimatedContent in the Box, so toasts draw above
                    // both the splash and the graph.
                    SomoToastHost(toastState = toastState)
                }
            }
        }
    }
}
