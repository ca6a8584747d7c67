/*
 * Hosts the nickname screen's top and bottom content in one custom Layout, whose
 * NicknameLayoutMeasurePolicy is built from window insets, four dimension resources and the IME
 * frame state. The cache and tracker objects persist across recompositions, so the offsets they
 * hold carry over from one measure pass to the next.
 */
package login.ui

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.union
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.res.dimensionResource

import com.soltarex.somo.feature.login.R

@Composable
fun NicknameSceneLayout(
    state: State<NicknameImeFrame>,
    cacheEnabled: Boolean,
    modifier: Modifier,
    topContent: @Composable () -> Unit,
    bottomContent: @Composable () -> Unit
) {
    val insets = WindowInsets.systemBars.union(WindowInsets.displayCutout)
    val horizontalPadding = dimensionResource(R.dimen.ob_content_margin)
    val bottomMargin = dimensionResource(R.dimen.ob_keyboard_gap)
    val statusLogoTopMargin = dimensionResource(R.dimen.ob_logo_status_gap)
    val logoSpacing = dimensionResource(R.dimen.ob_logo_content_gap)
    // Remembered without keys, so the same cache and tracker survive recomposition and every
    // rebuild of the measure policy, keeping their stored frame and offsets.
    val cache = remember {
        ViewportState()
    }
    val tracker = remember {
        NicknameLayoutState()
    }
    // The state object itself is a key and argument, not its value: the policy reads state.value
    // during measurement, so IME changes cause a remeasure instead of a rebuild of the policy.
    val measurePolicy = remember(
        insets,
        cache,
        cacheEnabled,
        state,
        bottomMargin,
        horizontalPadding,
        statusLogoTopMargin,
        tracker,
        logoSpacing
    ) {
        NicknameLayoutMeasurePolicy(
            insets = insets,
            cache = cache,
            cacheEnabled = cacheEnabled,
            state = state,
            keyboardGap = bottomMargin,
            contentMargin = horizontalPadding,
            logoStatusGap = statusLogoTopMargin,
            tracker = tracker,
            logoContentGap = logoSpacing
        )
    }
    // The policy treats the first child as the top content and the second as the form, so each
    // slot should emit one layout child, in this order.
    Layout(
        content = {
            topContent()
            bottomContent()
        },
        modifier = modifier,
        measurePolicy = measurePolicy
    )
}
