package app.chat.input

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.soltarex.somo.feature.home.R

/**
 * The recording waveform of the input bar: 35 rounded level bars (3dp wide, 3dp apart) centred in
 * a 207x24dp box; a level of 0.5 draws a 12dp bar, a silent one a round dot. [color] null uses the
 * default waveform colour.
 */
@Composable
fun InputBarWaveform(
    levels: List<Float>,
    color: Color? = null,
    modifier: Modifier = Modifier,
) {
    if (levels.size != 35) return
    val barColor = color ?: colorResource(R.color.home_voice_waveform_default)
    Canvas(modifier.size(207.dp, 24.dp)) {
        val barWidth = 3.dp.toPx()
        val maxHeight = 24.dp.toPx()
        val radius = barWidth / 2f
        for (i in 0 until 35) {
            val barHeight = maxOf(barWidth, levels[i].coerceIn(0f, 1f) * maxHeight)
            drawRoundRect(
                barColor,
                Offset(barWidth * 2 * i, (maxHeight - barHeight) / 2f),
                Size(barWidth, barHeight),
                CornerRadius(radius, radius),
            )
        }
    }
}
