/*
 * Renders the home screen for a navigation back-stack entry and ties its visibility to the entry's
 * lifecycle. A lifecycle observer keeps a remembered started flag in step with ON_START and
 * ON_STOP and reports each change through onVisibilityChange. The screen is composed only while
 * that flag is true. The overlay host from the context reports whether an overlay is active, which
 * hides the screen's input. The expand callback flips expandedState before calling onExpandToggle.
 */
package app.login.reference

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavBackStackEntry
import app.home.SomoMainScreen
import mindfulness.OverlayHolder

/**
 * Content of the main home nav entry. The home screen is only shown while the
 * [NavBackStackEntry] is at least STARTED.
 */
internal class NavEntryContent(
    private val onVisibilityChange: (Boolean) -> Unit,
    private val expandedState: MutableState<Boolean>,
    private val onExpandToggle: () -> Unit
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        val app = LocalContext.current
        // Null when the context does not implement OverlayHolder, which leaves isOverlayActive
        // false and skips the sync below.
        val fragmentManager = remember(app) { (app as? OverlayHolder)?.host }
        val activeOverlayFlow = fragmentManager?.activeHandle

        // Whether an overlay is currently active; false when there is no host.
        val isOverlayActive = activeOverlayFlow?.collectAsState()?.value ?: false

        // Tracks whether the entry is at least STARTED.
        val isStartedState = remember(backStackEntry) {
            // Seeded from the current state, so an entry that is already started shows content on
            // first composition without waiting for an event.
            mutableStateOf(backStackEntry.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
        }

        DisposableEffect(backStackEntry) {
            val observer = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_START -> {
                        isStartedState.value = true
                        onVisibilityChange(true)
                    }
                    Lifecycle.Event.ON_STOP -> {
                        isStartedState.value = false
                        onVisibilityChange(false)
                    }
                    else -> Unit
                }
            }
            // The lifecycle registry replays missed events to a new observer, so an entry that is
            // already started also gets ON_START here, which calls onVisibilityChange(true).
            backStackEntry.lifecycle.addObserver(observer)

            // Detaching on dispose or when the entry changes stops an old entry's observer from
            // writing to state that is no longer shown.
            onDispose {
                backStackEntry.lifecycle.removeObserver(observer)
            }
        }

        LaunchedEffect(Unit) {
            (app as? OverlayHolder)?.host?.syncMode()
        }

        // Only show the UI when started.
        if (isStartedState.value) {
            DisposableEffect(backStackEntry) {
                onDispose { }
            }
            SomoMainScreen(
                onConversation = { app.routeTo("som:///conversation") },
                onWatchConversation = { app.routeTo("som:///conversation?mode=watch") },
                onMeditation = { app.routeTo("som:///meditation") },
                onJournal = {
                    app.routeTo("som:///diary/message?anchor=entry")
                },
                onExpandWebView = {
                    expandedState.value = !expandedState.value
                    onExpandToggle()
                },
                null,
                showInput = !isOverlayActive
            )
        }
    }
}
