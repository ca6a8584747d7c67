/*
 * Two graphics-layer callbacks turn an animated progress value, read from a State on each call,
 * into layer properties. GraphicsLayerAnimator fades content in while an 8 dp blur shrinks to
 * nothing. UserQueryEnterAnimator fades, scales and slides content up using the curve from
 * UserQueryEnterMotion.
 */
package login.ui

import android.os.Build
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.BlurEffect
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import com.soltarex.somo.basework.common.ui.UserQueryEnterMotion

internal class GraphicsLayerAnimator(
    private val progressState: State<Float>,
    private val density: Density,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        val progress = easedProgress(progressState.value, 180, 700)
        scope.alpha = progress
        val maximumBlur = with(density) { 8.dp.toPx() }
        // Blur falls as progress rises: at density 2 the maximum is 16 px, so progress 0.5 gives
        // an 8 px blur.
        val blurRadius = (1f - progress) * maximumBlur
        // BlurEffect needs API 31 (S) or later; a zero radius also clears the effect so the
        // finished state draws unblurred.
        scope.renderEffect = if (blurRadius > 0f && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            BlurEffect(blurRadius, blurRadius)
        } else {
            null
        }
    }
}

internal class UserQueryEnterAnimator(
    private val progressState: State<Float>,
    private val density: Density,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        val progress = UserQueryEnterMotion.progress(progressState.value)
        scope.alpha = progress
        // Grows from 60% to full size while sliding up into place.
        scope.scaleX = (1f - 0.6f) * progress + 0.6f
        scope.scaleY = scope.scaleX
        scope.transformOrigin = TransformOrigin.Center
        // Offset is 42 dp in pixels at progress 0 and reaches 0 at progress 1, so the content ends
        // at its laid-out position.
        scope.translationY = (1f - progress) * (density.density * 42f)
    }
}
