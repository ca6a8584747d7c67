/*
 * Draws a home bubble as a Box sized from the given widths and metrics, paints an Android Drawable
 * behind it and places HomeBubbleRow at its top start. invoke takes the enclosing
 * BoxWithConstraintsScope so that the bubble width can be capped by the space available.
 */
package com.soltarex.somo.feature.whitenoise.ui

import android.graphics.drawable.Drawable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.testTag

internal class WhiteNoiseHomeBubbleContent(
    val size: HomeBubbleWidths,
    val layout: HomeBubbleMetrics,
    val modifier: Modifier,
    val background: Drawable,
    val state: WhiteNoiseHomeBubbleModel,
    val action: HomeBubbleCopy,
    val config: HomeBubbleStyles,
) {
    @Composable
    operator fun invoke(configuration: BoxWithConstraintsScope) {
        // Caps the bubble at the parent's max width, so a 320dp bubble in a 280dp-wide parent
        // becomes 280dp.
        val bubbleWidth = minOf(size.bubbleWidth, configuration.maxWidth)
        Box(
            modifier = Modifier
                .width(bubbleWidth)
                .height(layout.height)
                .testTag("white_noise_home_bubble")
                .then(modifier)
                .drawBehind {
                    // Here this.size is the draw area, not the size property; bounds are reset on
                    // every draw so the drawable stretches to the current box, with fractional
                    // pixels truncated.
                    background.setBounds(0, 0, this.size.width.toInt(), this.size.height.toInt())
                    drawIntoCanvas { canvas ->
                        background.draw(canvas.nativeCanvas)
                    }
                },
            contentAlignment = Alignment.TopStart,
        ) {
            HomeBubbleRow(
                state = state,
                action = action,
                colors = config,
                metrics = layout,
                actionWidth = size.actionWidth,
            )
        }
    }
}
