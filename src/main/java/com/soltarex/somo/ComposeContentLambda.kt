/*
 * Renders one of four Compose bodies, picked by an integer tag. Each branch casts the untyped host
 * and arg0 to the concrete types it expects. Branch 0 drives the launch animation from a Boolean
 * state, and branch 1 shows the white noise screen with a toast host. Branch 2 builds the white
 * noise player from its view model's state flow, and any other tag draws the stone collection edit
 * bar and delete dialog. A caller must pair each tag with matching host and arg0 types, since a
 * mismatch throws ClassCastException at the cast.
 */
package com.soltarex.somo

import app.action.EditModeBottomBar
import android.view.KeyEvent
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import callback.CaseAction
import com.soltarex.somo.basework.common.track.uba.TrackUbaPage
import com.soltarex.somo.basework.common.ui.BlurDialog
import com.soltarex.somo.basework.common.ui.BlurDialogStyle
import com.soltarex.somo.basework.common.ui.toast.LocalSomoToast
import com.soltarex.somo.basework.common.ui.toast.SomoToastHost
import com.soltarex.somo.basework.common.ui.toast.SomoToastState
import com.soltarex.somo.feature.history.R
import com.soltarex.somo.feature.history.mindfulness.views.MindfulnessStoneCollectionRootView
import com.soltarex.somo.feature.whitenoise.ui.PlayerScreenContent2
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseActivity
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseDeferredAction
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoisePlayerActivity
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoisePlayerLoadingData
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseScreen
import app.coroutine.MultiCaseSuspendLambda
import app.flow.DispatchLambda
import kotlinx.coroutines.CoroutineScope
import app.launch.LaunchAnimationScreen
import app.mindfulness3.IndexedProvider
import app.mindfulness3.StoneCollectionAction

/**
 * Composable content shared by several screens; [tag] selects which screen body is rendered.
 */
public class ComposeContentLambda(public val host: KeyEvent.Callback, public val arg0: Any, public val tag: Int) {

    @Composable
    operator fun invoke() {
        // The casts are unchecked, so the tag fixes the required types: 0 needs MainActivity with
        // MutableState<Boolean>, 1 needs WhiteNoiseActivity with SomoToastState, 2 needs
        // WhiteNoisePlayerActivity with WhiteNoisePlayerLoadingData, and anything else needs
        // MindfulnessStoneCollectionRootView with ComposeView.
        when (this.tag) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val state = this.arg0 as MutableState<Boolean>
                val activity = this.host as MainActivity
                // Reading state.value during composition subscribes this branch to the Boolean, so
                // a change recomposes LaunchAnimationScreen with the new value.
                val value = state.value
                // Both callbacks are keyed on the activity, so recomposition reuses the same
                // objects and they are rebuilt only for a different activity.
                val dispatchAction = remember(activity) { DispatchLambda(3, activity, state) }
                val activityAction = remember(activity) { MainActivityDispatcher(activity, 5) }
                LaunchAnimationScreen(value, dispatchAction, activityAction)
            }

            1 -> {
                val activity = this.host as WhiteNoiseActivity
                val onBackPressedDispatcher = activity.onBackPressedDispatcher
                // The bound reference is remembered per dispatcher, so WhiteNoiseScreen receives a
                // stable back callback across recompositions.
                val onBack = remember(onBackPressedDispatcher) { onBackPressedDispatcher::onBackPressed }
                // A missing extra yields null, which is passed on unchanged.
                val previewState = activity.intent.getStringExtra("white_noise_preview_state")
                val viewModel = activity.viewModel
                val deferredAction = remember(activity) { WhiteNoiseDeferredAction(activity, 1) }
                WhiteNoiseScreen(onBack, previewState, viewModel, deferredAction)
                // The toast state comes from arg0 rather than being remembered here, so its
                // lifetime belongs to whoever created this lambda.
                SomoToastHost(this.arg0 as SomoToastState)
            }

            2 -> {
                val activity = this.host as WhiteNoisePlayerActivity
                // Each emission of the view model's state flow updates this State and recomposes
                // the branch.
                val uiState = activity.viewModel.uiState.collectAsState()
                val toast = remember { SomoToastState() }
                val returnToWhiteNoiseHome = uiState.value.returnToWhiteNoiseHome
                val returnHomeEffect = remember(uiState, activity) {
                    MultiCaseSuspendLambda(activity, uiState, null, 5)
                }
                // The effect restarts whenever returnToWhiteNoiseHome changes, cancelling the
                // running coroutine and launching the remembered block again. The cast lets the
                // lambda object be passed where a suspend block is required.
                LaunchedEffect(returnToWhiteNoiseHome, returnHomeEffect as suspend CoroutineScope.() -> Unit)
                // The loading page is shown while there is no error and the player is not ready yet.
                val isLoadingVisible = uiState.value.errorMessage == null &&
                    !uiState.value.isPlaybackReady() && !uiState.value.isIdleReady()
                // The holder itself is passed down, so PlayerScreenContent2 can read and change
                // it, and its value survives recomposition.
                val showPlaybackOverlay = remember { mutableStateOf(false) }
                // Fades from 0 to 1 over 180 ms once the idle state is ready, and animates back to
                // 0 if it stops being ready.
                val revealAlpha = animateFloatAsState(
                    if (uiState.value.isIdleReady()) 1.0f else 0.0f,
                    tween(180),
                    label = "whiteNoisePlayerReveal",
                )
                // Page tracking is enabled only while the loading page is visible, and is switched
                // off as soon as playback or idle readiness arrives or an error appears.
                TrackUbaPage(
                    "white_noise_loading_page",
                    "main_page",
                    118017,
                    118018,
                    enabled = isLoadingVisible,
                )
                val loadingData = this.arg0 as WhiteNoisePlayerLoadingData
                // Descendants reading LocalSomoToast get the same remembered instance that is also
                // passed explicitly as toast.
                CompositionLocalProvider(LocalSomoToast provides toast) {
                    PlayerScreenContent2(
                        activity,
                        loadingData,
                        isLoadingVisible,
                        revealAlpha,
                        toast,
                        uiState,
                        showPlaybackOverlay,
                    )
                }
            }

            else -> {
                val composeView = this.arg0 as ComposeView
                val rootView = this.host as MindfulnessStoneCollectionRootView
                // The bar and the dialog are both driven from this one snapshot, so they can be
                // shown at the same time.
                val editUiState = MindfulnessStoneCollectionRootView.peekEditUiState(rootView)
                if (editUiState.editing) {
                    // An empty selection gives a count of 0.
                    val selectedCount = editUiState.selectedIds.size
                    val primaryAction = remember(rootView) { StoneCollectionAction(rootView, 5) }
                    val secondaryAction = remember(rootView) { StoneCollectionAction(rootView, 6) }
                    EditModeBottomBar(selectedCount, primaryAction, secondaryAction, null)
                }
                if (editUiState.deleteDialogVisible) {
                    // All four dialog strings are resolved from the ComposeView's context each
                    // time the dialog composes.
                    val string = composeView.context.getString(R.string.history_delete_confirm_title)
                    val string2 = composeView.context
                        .getString(R.string.history_delete_confirm_message)
                    val string3 = composeView.context
                        .getString(R.string.history_delete_confirm_cancel)
                    val string4 = composeView.context
                        .getString(R.string.history_delete_confirm_confirm)
                    val style: BlurDialogStyle = BlurDialogStyle.DIVIDED
                    // While deleting is true, both the confirm and cancel buttons are disabled.
                    val notDeleting: Boolean = !editUiState.deleting
                    val cancelAction = remember(rootView) { StoneCollectionAction(rootView, 7) }
                    val confirmAction = remember(rootView) { StoneCollectionAction(rootView, 8) }
                    // These two actions have no key, so they are created once and kept for as long
                    // as this call site stays in the composition.
                    val dismissAction = remember { CaseAction(29) }
                    val dismissedAction = remember { IndexedProvider(0) }
                    BlurDialog(
                        string,
                        string2,
                        string3,
                        string4,
                        cancelAction,
                        confirmAction,
                        dismissAction,
                        confirmEnabled = notDeleting,
                        style = style,
                        cancelEnabled = notDeleting,
                        onDismissed = dismissedAction,
                    )
                }
            }
        }
    }
}
