/*
 * Bundles several Compose and Android callbacks into one single-argument function object, with the
 * behavior chosen by the integer kind passed at construction. The secondary constructors reorder
 * their typed arguments into five untyped slots, so each slot's meaning depends on kind, and
 * invoke casts them back to match. Kind 0 forwards to a lifecycle stop observer, kind 1 builds a
 * video texture view, kind 2 resolves the end of a drag gesture, kind 3 finishes the spring-back
 * after a cancelled drag, and any other kind runs a guarded navigation. Kinds 2 and 3 share the
 * LoadStateHolder drag state: kind 2 moves DRAGGING to COMMITTED or CANCELLING, and kind 3 moves
 * CANCELLING back to IDLE.
 */
package com.soltarex.somo.basework.common.livephoto

import android.content.Context
import android.net.Uri
import android.util.Log

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Density
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer

import com.soltarex.somo.basework.common.track.uba.UbaTracker
import com.soltarex.somo.basework.common.utils.DebugLog
import com.soltarex.somo.feature.whitenoise.ui.BoundsVisibilityHandler
import com.soltarex.somo.feature.whitenoise.ui.LoadStateHolder
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseUiState
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseVideoTextureView
import com.soltarex.somo.feature.whitenoise.ui.formatOneDecimal

import login.getFlag

class LivePhotoCallback(
    private val owner: Any?,
    private val callback: Any?,
    private val state: Any?,
    private val value: Any?,
    private val function: Any?,
    private val kind: Int
) : (Any?) -> Any? {

    /**
     * Kind 3 slots: owner holds the drag state, callback the settle action, state the
     * settle-active flag, value the progress and function the UI state, which is the order the
     * kind 3 branch reads them back in.
     */
    constructor(
        dragState: LoadStateHolder,
        dragProgress: MutableFloatState,
        uiState: WhiteNoiseUiState,
        onSettled: Function0<*>,
        settleActive: MutableState<*>,
    ) : this(dragState, onSettled, settleActive, dragProgress, uiState, 3)

    /**
     * Kind 2 slots: owner is the UI state, callback the commit action, state the drag state, value
     * the density and function the drag distance.
     */
    constructor(
        uiState: WhiteNoiseUiState,
        dragState: LoadStateHolder,
        density: Density,
        dragDistance: MutableFloatState,
        onCommit: Function0<*>,
    ) : this(uiState, onCommit, dragState, density, dragDistance, 2)

    /**
     * Kind 1 slots: the key goes into callback, the URI into value and the event handler into
     * function, matching the casts in the kind 1 branch.
     */
    constructor(
        key: String,
        uri: Uri,
        owner: LifecycleOwner,
        onEvent: Function1<*, *>,
        visibleState: MutableState<*>,
    ) : this(owner, key, visibleState, uri, onEvent, 1)

    /**
     * Each branch casts the slots and the argument to the types its constructor stored, so an
     * argument of the wrong type for the kind fails with ClassCastException.
     */
    override fun invoke(o: Any?): Any? {
        return when (kind) {
            0 -> observeLifecycleForStop(
                owner as LifecycleOwner,
                callback as () -> Unit,
                state as MutableState<Boolean>,
                value as MutableState<Long?>,
                function as MutableIntState,
                o as DisposableEffectScope,
            )
            // The invoke argument is the Context for the view, and the visibility flag is wrapped
            // in a BoundsVisibilityHandler before it is passed in.
            1 -> WhiteNoiseVideoTextureView(
                o as Context,
                callback as String,
                value as Uri,
                owner as LifecycleOwner,
                BoundsVisibilityHandler(state as MutableState<Boolean>, 1),
                function as (Any?) -> Unit,
            )
            2 -> {
                val uiState = owner as WhiteNoiseUiState
                val dragState = state as LoadStateHolder
                val density = value as Density
                val dragDistance = function as MutableFloatState
                val onCommit = callback as () -> Unit
                // The argument is the release velocity, treated as pixels and converted to dp
                // below so it can be compared with the dp thresholds.
                val velocity = o as Float
                // While all scenes are shown the gesture is ignored and the drag state is left as
                // it is.
                if (uiState.showAllScenes) return Unit
                if (dragState.loadState != com.soltarex.somo.feature.whitenoise.ui.DragState.DRAGGING) {
                } else {
                    val velocityDp = with(density) { velocity.toDp() }.value
                    // Example: a 30dp drag released at -700dp/s commits because the fling is
                    // faster than -650, a 50dp drag commits at any velocity, and a 30dp drag at
                    // -400dp/s cancels.
                    val distanceDp = dragDistance.floatValue
                    // Commit once either the drag distance or the fling velocity passes its threshold
                    val commit = distanceDp >= 48f || velocityDp <= -650f

                    if (DebugLog.enabled) {
                        Log.i(
                            "WhiteNoiseCatalog",
                            "手势结束：distance=${distanceDp.formatOneDecimal()}dp " +
                                "velocity=${velocityDp.formatOneDecimal()}dp/s commit=$commit",
                        )
                    }

                    if (dragState.loadState == com.soltarex.somo.feature.whitenoise.ui.DragState.DRAGGING) {
                        // Without a commit the state becomes CANCELLING, which is the only state
                        // in which the kind 3 branch resets to IDLE.
                        dragState.loadStateFlow.value = if (commit) {
                            com.soltarex.somo.feature.whitenoise.ui.DragState.COMMITTED
                        } else {
                            com.soltarex.somo.feature.whitenoise.ui.DragState.CANCELLING
                        }
                    }

                    if (commit) {
                        // onCommit runs after the state write, so by then the holder already reads
                        // COMMITTED.
                        onCommit()
                    }
                }
                Unit
            }
            3 -> {
                val dragState = owner as LoadStateHolder
                val dragProgress = value as MutableFloatState
                val uiState = function as WhiteNoiseUiState
                val onSettled = callback as () -> Unit
                val settleActive = state as MutableState<Boolean>
                // The argument is a token compared with the holder's retry token, so a settle
                // callback carrying a token that no longer matches changes nothing.
                val token = o as Long
                if (dragState.loadState == com.soltarex.somo.feature.whitenoise.ui.DragState.CANCELLING
                        && dragState.retryToken.longValue == token) {
                    dragState.loadStateFlow.value = com.soltarex.somo.feature.whitenoise.ui.DragState.IDLE
                    if (DebugLog.enabled) {
                        Log.i("WhiteNoiseCatalog", "回弹结束：overlay 收起 showAllScenes=${uiState.showAllScenes}")
                    }
                    // The flag and progress are reset only after the state is back to IDLE, and
                    // onSettled runs only if all scenes are shown at that moment.
                    settleActive.value = false
                    dragProgress.floatValue = 0f
                    if (uiState.showAllScenes) {
                        onSettled()
                    }
                }
                Unit
            }
            else -> run {
                val lifecycleOwner = owner as LifecycleOwner
                val player = callback as ExoPlayer
                val hasNavigated = state as MutableState<Boolean>
                val onSkip = value as State<() -> Unit>
                val onAllFinish = function as State<() -> Unit>
                // The argument says whether the user skipped; a skip is tracked before the player
                // is paused.
                val isSkip = o as Boolean
                // Navigation is skipped when getFlag reports the flag set or when the lifecycle is
                // below RESUMED.
                if (hasNavigated.getFlag() ||
                    !lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
                ) {
                } else {
                    hasNavigated.value = true
                    if (isSkip) {
                        UbaTracker.trackClick(122664, "ob_onboarding_page", "on_boarding_skip_button")
                    }
                    player.pause()
                    // Both callbacks are read from State at call time, so the latest lambda is
                    // used rather than one captured when the object was built.
                    if (isSkip) onSkip.value() else onAllFinish.value()
                }
                Unit
            }
        }
    }
}
