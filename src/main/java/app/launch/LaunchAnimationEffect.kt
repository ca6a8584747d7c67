/*
 * Suspend callable that sets visibleState to true once the given Animatable stops running, unless
 * reduced motion is on or the content is not visible.
 */
package app.launch

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.flow.first

class LaunchAnimationEffect(
    private val reduceMotion: Boolean,
    private val visible: Boolean,
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val visibleState: MutableState<Boolean>,
) {
    // Waits for the animation to settle, then flags the state after the next frame.
    suspend operator fun invoke() {
        if (reduceMotion || !visible) {
            // In either skip case visibleState is left unchanged.
            return
        }
        val flow = snapshotFlow { animatable.isRunning }
        // first suspends until isRunning reads false, and returns at once if it already is.
        flow.first { !it }
        // Sets the flag only after one more frame has passed with the animation at rest.
        withFrameNanos { }
        visibleState.value = true
    }
}
