/*
 * Runs a show or hide animation for a feedback icon. A visibility flag stops repeated calls with
 * the same target. Child coroutines in the receiver scope then run the icon, halo and ring
 * animations at the same time. Showing uses the spring spec and hiding uses the tween spec.
 */
package app.chat.imagepreview

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.TweenSpec
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.FeedbackIconAnimation(
    target: Boolean,
    haloAlpha: Animatable<Float, AnimationVector1D>,
    iconAlpha: Animatable<Float, AnimationVector1D>,
    visibleState: MutableState<Boolean>,
    iconScale: Animatable<Float, AnimationVector1D>,
    springSpec: SpringSpec<Float>,
    ringScale: Animatable<Float, AnimationVector1D>,
    tweenSpec: TweenSpec<Float>,
) {

    // Nothing to animate when the state is already the requested one
    if (visibleState.value == target) return

    // The flag is set before launching, so a repeat call with the same target returns early while
    // the animations still run.
    visibleState.value = target

    if (target) {
        // The halo starts partly visible, so it fades in from 0.25 and not from its previous
        // value.
        haloAlpha.snapTo(0.25f)
        launch { iconScale.animateTo(1f, animationSpec = springSpec) }
        launch { haloAlpha.animateTo(1f, animationSpec = springSpec) }
        launch { ringScale.animateTo(0f, animationSpec = springSpec) }
        launch { iconAlpha.animateTo(1f, animationSpec = springSpec) }
    } else {

        iconAlpha.snapTo(1f)
        haloAlpha.snapTo(1f)
        launch { iconScale.animateTo(0f, animationSpec = tweenSpec) }
        launch { ringScale.animateTo(1f, animationSpec = tweenSpec) }
    }

}
