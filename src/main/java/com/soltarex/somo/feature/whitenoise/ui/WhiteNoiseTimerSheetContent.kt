/*
 * Draws a fixed-size timer panel: a rounded box clipped to its shape, filled with an overlay
 * colour and edged with a glass border brush. Inside it, TimerSheetContent renders the controls.
 * The class holds the sheet state and three callbacks so it can be passed wherever a composable
 * lambda is expected. It forwards dismiss, select and reset to the inner content unchanged.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontFamily

import com.soltarex.somo.basework.common.ui.somoGlassBorderBrush
import com.soltarex.somo.feature.whitenoise.R

internal class WhiteNoiseTimerSheetContent(
    private val state: WhiteNoiseTimerSheetState,
    private val fontFamily: FontFamily,
    private val onDismiss: () -> Unit,
    private val onSelect: (Int) -> Unit,
    private val onReset: () -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // One shape serves both the clip and the border, so the border follows the clipped
        // corners.
        val shape = RoundedCornerShape(dimensionResource(R.dimen.white_noise_timer_sheet_corner_radius))

        // The panel size comes from the max-width and height dimensions rather than from its
        // content. The empty tap detector consumes taps on the panel, so enclosing tap handlers
        // that need unconsumed events ignore touches inside it.
        Box(
            modifier = Modifier
                .size(
                    width = dimensionResource(R.dimen.white_noise_timer_sheet_max_width),
                    height = dimensionResource(R.dimen.white_noise_timer_sheet_height),
                )
                .clip(shape)
                .background(colorResource(R.color.white_noise_timer_sheet_overlay))
                .border(
                    width = dimensionResource(R.dimen.white_noise_timer_button_border_width),
                    brush = somoGlassBorderBrush(),
                    shape = shape,
                )
                .pointerInput(Unit) { detectTapGestures { } },
            contentAlignment = Alignment.TopStart,
        ) {
            // The state and callbacks are passed straight through, with no extra handling here.
            TimerSheetContent(state, fontFamily, onDismiss, onSelect, onReset)
        }
    }
}
