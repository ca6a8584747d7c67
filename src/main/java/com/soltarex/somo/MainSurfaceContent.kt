/*
 * Builds the main screen as a transparent full-size surface whose box holds a launch handoff
 * between a transition layer and the main content, with a toast host on top. State flows from the
 * activity's SMS coordinator and the app's router provider are collected during composition and
 * passed to the main content. Two remembered mutable flags, the preview flag and the chat-ready
 * flag, are shared with the two layers and drive which one the handoff shows.
 */
package com.soltarex.somo

import android.os.Bundle
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.compose.rememberNavController

import app.launch.LaunchContentHandoff
import com.soltarex.somo.basework.common.ui.toast.SomoToastHost
import com.soltarex.somo.basework.common.ui.toast.SomoToastState
import session.SessionExpiry

@Composable
fun MainSurfaceContent(
    activity: MainActivity,
    savedInstanceState: Bundle?,
    mainToastState: SomoToastState
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = Color.Transparent
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            val navController = rememberNavController()
            // The !! throws if smsCoordinator is null, so the activity must set it before this
            // composes; the same holds for routerProvider below.
            val uiState by activity.smsCoordinator!!.pending.collectAsState()
            val pendingDeepLinkEntries by (activity.application as App).routerProvider!!.get().pendingEntries.collectAsState()
            // Runs once for this composition; when the session-expired extra is true it is removed
            // from the intent and SessionExpiry.pendingNotice is set.
            val intentUnlockPrefilled = remember {
                val prefilled = activity.intent
                    ?.getBooleanExtra("extra_session_expired", false) == true
                if (prefilled) {
                    activity.intent.removeExtra("extra_session_expired")
                    SessionExpiry.pendingNotice = true
                }
                prefilled
            }
            // True only when saved state exists and holds launch_content_ready as true; a fresh
            // launch gives false.
            val contentReady = savedInstanceState?.getBoolean(
                "launch_content_ready",
                false
            ) == true
            // Preview shows only on a fresh launch without the expiry prefill: prefilled false and
            // contentReady false gives true, and either being true gives false.
            val showLaunchPreview = remember {
                androidx.compose.runtime.mutableStateOf(!intentUnlockPrefilled && !contentReady)
            }
            val chatReady = remember {
                androidx.compose.runtime.mutableStateOf(false)
            }
            // Keyed on Unit, so the window coroutine starts once on first composition and does not
            // restart on recomposition.
            LaunchedEffect(Unit) {
                ApplyWindowCoroutine(
                    intentUnlockPrefilled = intentUnlockPrefilled,
                    contentReady = contentReady,
                    activity = activity
                )
            }
            LaunchContentHandoff(
                showTransitionLayer = showLaunchPreview.value,
                contentReady = chatReady.value,
                transitionContent = {
                    ComposeContentLambda(
                        activity = activity,
                        showLaunchPreview = showLaunchPreview
                    )
                },
                activeContent = {
                    MainScreenContent(
                        navController = navController,
                        activity = activity,
                        uiState = uiState,
                        pendingDeepLinkEntries = pendingDeepLinkEntries,
                        chatReady = chatReady
                    )
                }
            )
            // Declared last, so toasts draw above both the transition layer and the main content.
            SomoToastHost(state = mainToastState)
        }
    }
}
