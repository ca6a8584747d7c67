package com.soltarex.somo

import android.app.Activity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.ime
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.navigation.compose.rememberNavController
import app.launch.LaunchAnimationScreen
import app.launch.LaunchContentHandoff
import app.music.MainNavGraph
import com.soltarex.somo.basework.common.ui.toast.LocalSomoToast
import com.soltarex.somo.basework.common.ui.toast.SomoToastHost
import com.soltarex.somo.basework.common.ui.toast.SomoToastState
import com.soltarex.somo.basework.common.utils.KeyboardFallbackDetector
import com.soltarex.somo.basework.common.utils.LocalKeyboardFallbackImeBottom
import com.soltarex.somo.basework.common.utils.rememberKeyboardFallbackImeBottom

/**
 * Root content of [MainActivity]: the launch animation hands over to the main NavHost
 * (login flow, or home for a stored session), with the toast host drawn above both.
 *
 * [contentRestored] is true when the activity is recreated after the launch had finished; the
 * animation is then skipped. [onFinished] runs once the animation has handed over,
 * [onTabReady] once the main content is composed; [tabIndex] 0 brings home to the front.
 */
@Composable
fun LaunchScreen(
    contentRestored: Boolean,
    tabIndex: MutableIntState,
    keyboardDetector: KeyboardFallbackDetector,
    onTabReady: () -> Unit,
    onFinished: () -> Unit,
) {
    val toastState = remember { SomoToastState() }
    val activity = LocalContext.current as? Activity
    val imeBottom = WindowInsets.ime.getBottom(LocalDensity.current)
    val fallbackImeBottom = rememberKeyboardFallbackImeBottom(imeBottom, ownedDetector = keyboardDetector)
    val finished = rememberUpdatedState(onFinished)
    val tabReady = rememberUpdatedState(onTabReady)
    CompositionLocalProvider(
        LocalSomoToast provides toastState,
        LocalKeyboardFallbackImeBottom provides fallbackImeBottom,
    ) {
        Surface(modifier = Modifier.fillMaxSize(), color = Color.Transparent) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                // Created outside the hand-over, so the same controller survives the switch from
                // the launch animation to the NavHost.
                val navController = rememberNavController()
                var showLaunch by remember { mutableStateOf(!contentRestored) }
                LaunchedEffect(Unit) {
                    // A restored activity had finished its launch before; nothing is replayed.
                    if (contentRestored) finished.value()
                }
                LaunchContentHandoff(
                    visible = showLaunch,
                    reduceMotion = contentRestored,
                    firstContent = {
                        LaunchAnimationScreen(
                            visible = showLaunch,
                            onEnd = {
                                showLaunch = false
                                finished.value()
                            },
                            onFirstFrame = { activity?.window?.setBackgroundDrawable(null) },
                        )
                    },
                    secondContent = {
                        MainNavGraph(navController)
                        LaunchedEffect(Unit) { tabReady.value() }
                        val tab = tabIndex.intValue
                        LaunchedEffect(tab) {
                            // Tab 0 is home: whatever was opened above it is closed.
                            if (tab == 0 && navController.currentBackStack.value.any { it.destination.route == "home" }) {
                                navController.popBackStack("home", inclusive = false)
                            }
                        }
                    },
                )
                SomoToastHost(state = toastState)
            }
        }
    }
}
