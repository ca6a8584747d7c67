/*
 * Renders the SMS code field as a row of six equal-width rounded slots, each showing the character
 * at its position in code. The whole row shifts sideways by shakeOffset, read as dp, so an
 * animation such as ShakeAnimationEffect can wobble it, and isError adds a border to every slot.
 */
package login.ui.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.soltarex.somo.feature.login.R

/**
 * Decoration for the SMS code field: draws six code slots and does not show the inner text field.
 */
@Composable
internal fun SmsCodeInputSlots(
    innerTextField: @Composable () -> Unit,
    shakeOffset: Animatable<Float, AnimationVector1D>,
    code: String,
    isError: Boolean,
    fontFamily: FontFamily,
) {
    // The offset lambda reads shakeOffset.value during placement, so each animation frame moves
    // the row without recomposing; for example, a value of -2 moves it 2 dp left, rounded to whole
    // pixels.
    Row(
        modifier = Modifier.fillMaxWidth()
            .offset { IntOffset(shakeOffset.value.dp.roundToPx(), 0) },
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.Top
    ) {
        // There are always six slots: getOrNull returns null past the end, so a shorter code
        // leaves the trailing slots empty, and characters beyond the sixth are not shown.
        repeat(6) { index ->
            val digit = code.getOrNull(index)
            // weight(1f) splits the row width evenly among the slots once the 6 dp gaps are taken
            // out.
            Box(
                modifier = Modifier.weight(1f)
                    .height(56.dp)
                    .clip(RoundedCornerShape(20.dp))
                    .background(colorResource(R.color.login_code_input_bg))
                    .then(
                        if (isError) {
                            // Uses the same 20 dp shape as the clip, so the border follows the
                            // rounded corners.
                            Modifier.border(
                                width = 1.5.dp,
                                color = colorResource(R.color.login_code_input_error_border),
                                shape = RoundedCornerShape(20.dp)
                            )
                        } else Modifier
                    ),
                contentAlignment = Alignment.Center
            ) {
                if (digit != null) {
                    Text(
                        text = digit.toString(),
                        color = colorResource(R.color.login_code_text),
                        fontSize = 20.sp,
                        fontFamily = fontFamily,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
}
