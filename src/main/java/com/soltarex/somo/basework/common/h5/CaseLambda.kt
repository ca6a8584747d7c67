package com.soltarex.somo.basework.common.h5

import android.os.Handler
import android.widget.Toast
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.reminder.DispatchFunction
import com.soltarex.somo.basework.common.onboarding.NicknameChatHandoff
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.soltarex.somo.feature.mindfulness.R
import mindfulness.MindfulnessOverlayHost
import com.soltarex.somo.feature.chat.ui.imagepreview.ImagePreviewModalView
import app.emotion.detail.LoadState
import app.whitenoise2.WhiteNoiseCatalogScene

/** Shared callback; [caseIndex] selects which body runs with [primary] and [secondary] as captured values. */
class CaseLambda(
    @JvmField val caseIndex: Int,
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?,
) : Function1<Any?, Unit> {
    /**
     * Each branch casts primary, secondary and argument to fixed types, so pairing a caseIndex with
     * other values fails with ClassCastException. Any index not listed, including negatives, runs
     * the last branch.
     */
    override fun invoke(argument: Any?): Unit {
        when (caseIndex) {
            0 -> return Unit // kind 0 is constructed nowhere; its body stands in CaseLambdaKind0.kt, out of the build
            1 -> return Unit // kind 1 is constructed nowhere; its body stands in CaseLambdaKind1.kt, out of the build
            2 -> return Unit // kind 2 is constructed nowhere; its body stands in CaseLambdaKind2.kt, out of the build
            3 -> return Unit // kind 3 is built only by WhiteNoiseVideoTextureView.java, which stays out of the build (uncalled: nothing reachable builds it); its body stands in CaseLambdaKind3.kt, out of the build
            4 -> {
                val placeable = primary as Placeable
                val yOffset = secondary as () -> Number
                with(argument as Placeable.PlacementScope) { placeable.place(0, yOffset().toInt(), 0f) }
                return Unit
            }
            5 -> {
                val radiusPx = primary as Function0<*>
                val path = secondary as Path
                val drawScope = argument as ContentDrawScope
                // The radius is bounded by half the shorter side. A 200x100 area gives a max of
                // 50px, which turns the short edges into full semicircles.
                val maxRadiusPx = drawScope.size.minDimension / 2f
                val radius = CornerRadius(
                    (radiusPx.invoke() as Number).toFloat().coerceIn(0f, maxRadiusPx)
                )
                // The path is reused across draws, so it is reset before the new rounded rect is
                // added.
                path.reset()
                path.addRoundRect(RoundRect(0f, 0f, drawScope.size.width, drawScope.size.height, radius, radius))
                val op = ClipOp.Intersect
                val drawContext = drawScope.drawContext
                val size = drawContext.size
                // The canvas is saved before clipping and restored in finally, so the clip cannot
                // leak to later drawing even if drawContent throws.
                drawContext.canvas.save()
                try {
                    drawContext.transform.clipPath(path, op)
                    drawScope.drawContent()
                } finally {
                    drawContext.canvas.restore()
                    drawContext.size = size
                }
                return Unit
            }
            6 -> {
                val visibleState = primary as androidx.compose.runtime.State<Boolean>
                val placeable = secondary as Placeable
                val placementScope = argument as Placeable.PlacementScope
                // While hidden, the child is not placed, so it is neither drawn nor hit-tested.
                if (visibleState.value) {
                    with(placementScope) { placeable.place(0, 0, 0f) }
                }
                return Unit
            }
            7 -> {
                val alpha = primary as Animatable<*, *>
                val isVisible = secondary as MutableState<Boolean>
                val graphicsLayerScope = argument as androidx.compose.ui.graphics.GraphicsLayerScope
                // Hidden content is fully transparent whatever value the animation currently
                // holds.
                graphicsLayerScope.alpha =
                    if (isVisible.value) (alpha.value as Number).toFloat() else 0f
                return Unit
            }
            8 -> return Unit // kind 8 is constructed nowhere; its body stands in CaseLambdaKind8.kt, out of the build
            9 -> return Unit // kind 9 is constructed nowhere; its body stands in CaseLambdaKind9.kt, out of the build
            10 -> {
                val openScene = primary as (WhiteNoiseCatalogScene) -> Unit
                val openUnlockScene = secondary as (WhiteNoiseCatalogScene) -> Unit
                val scene = argument as WhiteNoiseCatalogScene
                // Locked scenes go to the unlock callback instead of being opened.
                if (scene.isUnlocked) {
                    openScene(scene)
                } else {
                    openUnlockScene(scene)
                }
                return Unit
            }
            11 -> return Unit // kind 11 is constructed nowhere; its body stands in CaseLambdaKind11.kt, out of the build
            12 -> return Unit // kind 12 is constructed nowhere; its body stands in CaseLambdaKind12.kt, out of the build
            13 -> {
                val isLoadingState = primary as MutableState<Boolean>
                val loadStateState = secondary as MutableState<LoadState>
                argument as Throwable
                isLoadingState.value = false
                loadStateState.value = LoadState.ERROR
                return Unit
            }
            14 -> {
                val onLoadingChanged = primary as DispatchFunction
                val overlay = secondary as MindfulnessOverlayHost
                onLoadingChanged(argument as Exception)
                // The failure is reported to the callback first. The toast then uses the overlay's
                // activity as its context.
                Toast.makeText(overlay.activity, R.string.mindfulness_save_failed_hint, Toast.LENGTH_LONG).show()
                return Unit
            }
            15 -> return Unit // kind 15 is constructed nowhere; its body stands in CaseLambdaKind15.kt, out of the build
            16 -> {
                val activity = primary as ConversationActivity
                val followupJob = secondary as kotlinx.coroutines.Job
                argument as Throwable
                // Only clears the field if it still holds this job. A follow-up started later
                // stays tracked.
                if (activity.welcomeJob === followupJob) {
                    activity.welcomeJob = null
                }
                return Unit
            }
            17 -> return Unit // kind 17 is constructed nowhere; its body stands in CaseLambdaKind17.kt, out of the build
            18 -> return Unit // kind 18 is constructed nowhere; its body stands in CaseLambdaKind18.kt, out of the build
            19 -> {
                val hasLaunched = primary as MutableState<Boolean>
                val dispatchState = secondary as androidx.compose.runtime.State<(NicknameChatHandoff) -> Unit>
                val nickname = argument as NicknameChatHandoff
                if (!hasLaunched.value) {
                    // The flag is set before dispatching, so a re-entrant or repeated call while
                    // handling this one does nothing. The handoff runs at most once per flag.
                    hasLaunched.value = true
                    dispatchState.value(nickname)
                }
                return Unit
            }
            20 -> {
                val focusManager = primary as FocusManager
                val keyboardController = secondary as SoftwareKeyboardController?
                val offset = argument as Offset
                focusManager.clearFocus()
                // The keyboard controller may be absent. Focus is cleared either way.
                if (keyboardController != null) {
                    keyboardController.hide()
                }
                return Unit
            }
            21 -> return Unit // kind 21 is constructed nowhere (it returns a CacheSnapshot, not Unit); its body stands in CaseLambdaKind21.kt, out of the build
            22 -> return Unit // kind 22 is constructed nowhere; its body stands in CaseLambdaKind22.kt, out of the build
            else -> {
                val mainHandler = primary as Handler
                val imagePreviewModalView = secondary as ImagePreviewModalView
                val response = argument as Result<Any?>
                // The response is handed to the main-thread handler instead of being applied on
                // the calling thread.
                mainHandler.post { imagePreviewModalView.onTryAgainResult(response) }
                return Unit
            }
        }
    }
}
