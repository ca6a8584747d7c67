/*
 * Measures and places the nickname screen's two children: the top content below the status bar and
 * the form kept above the bottom insets and keyboard gap, moving as the IME frame changes. Each
 * pass builds a viewport key from size, insets, density, font scale and direction, and can cache
 * the IME frame against that key. It then derives a NicknameBodyGeometry and interpolates the
 * form's top between offsets from computeBodyOffset. A NicknameLayoutState tracker keeps the
 * previous geometry, frame and placed top, so a retargeted animation continues from the last
 * placed position instead of jumping.
 */
package login.ui

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.State
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

class NicknameLayoutMeasurePolicy(
    private val insets: WindowInsets,
    private val cache: ViewportState,
    private val cacheEnabled: Boolean,
    private val state: State<NicknameImeFrame>,
    private val keyboardGap: Dp,
    private val contentMargin: Dp,
    private val logoStatusGap: Dp,
    private val tracker: NicknameLayoutState,
    private val logoContentGap: Dp
) : MeasurePolicy {
    @Suppress("LocalVariableName")
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        val layoutWidth = constraints.maxWidth
        val layoutHeight = constraints.maxHeight
        val layoutDir = layoutDirection
        val inset_left = insets.getLeft(this, layoutDir)
        val inset_right = insets.getRight(this, layoutDir)
        val inset_top = insets.getTop(this)
        val inset_bottom = insets.getBottom(this)
        val parentIme = state.value
        val desiredKey = NicknameViewportKey(
            width = layoutWidth, height = layoutHeight,
            insetLeft = inset_left, insetTop = inset_top,
            insetRight = inset_right, insetBottom = inset_bottom,
            density = density, fontScale = fontScale,
            rtl = layoutDir == LayoutDirection.Rtl
        )
        // With caching on, the frame stored for the current key is reused while the key matches. A
        // changed key stores a frame whose three values all equal the current bottom, so the next
        // placement follows that bottom directly without interpolating.
        val localIme = if (!cacheEnabled) {
            // caching disabled; clear the cache
            cache.apply { screenInfo = null; viewportKey = null }
            parentIme
        } else if (cache.screenInfo == null) {
            // first cached measurement; store the current frame
            cache.apply { screenInfo = parentIme; viewportKey = desiredKey }
            parentIme
        } else {
            // viewport changed: collapse the cached frame onto the current bottom
            if (cache.viewportKey != desiredKey) {
                val synced = NicknameImeFrame(parentIme.bottom, parentIme.bottom, parentIme.bottom)
                cache.apply { screenInfo = synced; viewportKey = desiredKey }
                synced
            } else {
                cache.screenInfo!!
            }
        }
        val frameBottomInset = localIme.bottom
        // The space to keep clear at the bottom is the larger of the system inset and the frame's
        // bottom, so the form stays above both the navigation bar and the keyboard.
        val paddableBottom = maxOf(inset_bottom, frameBottomInset)

        val keyboardGapPx = keyboardGap.roundToPx()

        val boundedWidth = (layoutWidth - inset_left - inset_right).coerceAtLeast(0)
        val availableWidth = 480.dp.roundToPx()
        val sceneMargins = contentMargin.roundToPx() * 2
        // Example at density 2: boundedWidth 1080 and a 24dp margin give 1080 - 96 = 984, which is
        // capped at 480dp = 960px, so the form is exactly 960px wide.
        val safeWidth = (boundedWidth - sceneMargins).coerceIn(0, availableWidth)
        val beaconMeasure =
            measurables[0].measure(Constraints(maxWidth = boundedWidth, maxHeight = layoutHeight))
        val stageMeasure =
            measurables[1].measure(
                Constraints(
                    minWidth = safeWidth, maxWidth = safeWidth,
                    minHeight = 0, maxHeight = (layoutHeight - inset_top - paddableBottom - keyboardGapPx).coerceAtLeast(0)
                )
            )
        val animatedTop = inset_top + logoStatusGap.roundToPx()
        val layoutSignature = NicknameBodyGeometry(
            layoutHeight = layoutHeight,
            insetTop = inset_top,
            insetBottom = inset_bottom,
            animatedTop = beaconMeasure.height + animatedTop,
            formHeight = stageMeasure.height,
            logoContentGapPx = logoContentGap.roundToPx(),
            keyboardBottomGapPx = keyboardGapPx
        )
        val frameTarget = localIme.target

        val frameSource = localIme.source
        val prevIme = tracker.imeFrame
        // A changed geometry, or a first pass with no stored frame, restarts interpolation from
        // the frame's source and the offset computed for it.
        if (layoutSignature != tracker.geometry || prevIme == null) {
            // geometry changed or no previous frame; restart from the current source
            tracker.bottomInset = frameSource
            tracker.lastBottomInset =
                layoutSignature.computeBodyOffset(frameSource)
        } else {
            // animation retargeted; continue from the last placed position
            if (frameSource != prevIme.source || frameTarget != prevIme.target) {
                // bottomInset takes the IME value from the last pass and lastBottomInset the top
                // actually placed then, so interpolation resumes from the visible position.
                tracker.bottomInset = prevIme.bottom
                tracker.lastBottomInset = tracker.lastSource
            }
        }
        val currentTarget = layoutSignature.computeBodyOffset(frameTarget)
        val prevSource = tracker.bottomInset

        // With no motion in the frame, or a start that already equals the target, the offset
        // follows the current bottom directly; this also keeps totalDelta below from being zero.
        val rawComputedTop = if (frameSource == frameTarget || prevSource == frameTarget) {
            layoutSignature.computeBodyOffset(frameBottomInset)
        } else {
            // interpolate between the start offset and the target offset by animation progress
            val totalDelta = frameTarget - prevSource
            // Example: prevSource 0, target 800 and bottom 200 give 0.25; moving from a start of
            // 1000 toward a target offset of 400 yields 1000 + (400 - 1000) * 0.25 = 850.
            val animallowed = (frameBottomInset - prevSource).toFloat() / totalDelta
            val fraction = animallowed.coerceIn(0f, 1f)
            val startOffset = tracker.lastBottomInset
            ((currentTarget - startOffset) * fraction + startOffset).roundToInt()
        }

        // This is the lowest top that keeps the form above the cleared bottom and the keyboard
        // gap. It is raised to inset_top so coerceIn below always gets min <= max, even on short
        // layouts.
        val maxAnimatedTop = (layoutHeight - paddableBottom - keyboardGapPx - stageMeasure.height)
            .coerceAtLeast(inset_top)
        val animatedWithFine = rawComputedTop.coerceIn(inset_top, maxAnimatedTop)
        // These are stored for the next pass, where the placed top, geometry and frame drive the
        // reset and retarget checks above.
        tracker.lastSource = animatedWithFine
        tracker.geometry = layoutSignature
        tracker.imeFrame = localIme

        // The top content stays at its resting position below the status bar until the form comes
        // within logoContentGap of it. From then on it is pushed up with the form and may move
        // above the top inset.
        val beaconY = minOf(
            animatedTop,
            animatedWithFine - logoContentGap.roundToPx() - beaconMeasure.height
        )
        // place keeps x physical in RTL. Both children are centred within the width between the
        // side insets.
        return layout(layoutWidth, layoutHeight, placementBlock = {
            val beaconX = inset_left + (boundedWidth - beaconMeasure.width) / 2
            beaconMeasure.place(beaconX, beaconY)
            val formX = inset_left + (boundedWidth - stageMeasure.width) / 2
            stageMeasure.place(formX, animatedWithFine)
        })
    }
}
