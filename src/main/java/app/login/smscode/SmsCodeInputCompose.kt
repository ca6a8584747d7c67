/*
 * Draws a six-cell SMS code entry. A hidden BasicTextField takes keyboard input, keeps only
 * digits, cuts them to six and hands them up through onCodeChange. The caller owns code and must
 * pass it back for anything to show. The decoration box draws one rounded cell per position, and
 * focus is requested once the field has first been laid out. When isError turns true, the row
 * shakes sideways and then onShakeEnd is called.
 */
package app.login.smscode

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.basework.common.font.getFont
import com.soltarex.somo.feature.login.R

@Composable
fun SmsCodeInputCompose(
    code: String,
    onCodeChange: (String) -> Unit,
    isError: Boolean = false,
    onShakeEnd: () -> Unit = {}
) {
    val focusRequester = remember { FocusRequester() }
    val shakeAnim = remember { Animatable(0f) }
    // Set to true on the first onGloballyPositioned callback, which starts the focus effect once
    // the field is actually placed.
    var focused by remember { mutableStateOf(false) }

    // Keyed on focused, so it runs on entry and again only when the flag flips to true;
    // runCatching swallows any exception thrown by requestFocus.
    LaunchedEffect(focused) {
        if (focused) {
            runCatching { focusRequester.requestFocus() }
        }
    }
    // Runs again only when isError changes, so keeping it true after one shake does not replay the
    // shake; onShakeEnd is where the caller can reset it.
    LaunchedEffect(isError) {
        if (isError) {
            // Offsets are in dp and are applied to the cell row below.
            val steps = listOf(-2f, 2f, -2f, 2f, -1f, 1f, 0f)
            // Integer division: 300 / 7 = 42 ms per step, 294 ms in total.
            val duration = 300 / steps.size
            // Each animateTo suspends until it finishes, so the steps play in order; if isError
            // changes mid-shake, the effect is cancelled and onShakeEnd is skipped.
            steps.forEach { shakeAnim.animateTo(it, animationSpec = tween(duration, easing = LinearEasing)) }
            onShakeEnd()
        }
    }
    val fontFamily = FontFamily(LocalContext.current.getFont(SomoFont.PING_FANG_SC_MEDIUM))

    Box(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 40.dp)) {
        // Text is transparent at 0.sp, so the field only collects input while the cells show the
        // digits.
        BasicTextField(
            value = code,
            onValueChange = { input ->
                val digits = input.filter { it.isDigit() }
                onCodeChange(digits.take(6))
            },
            modifier = Modifier
                .focusRequester(focusRequester)
                .onGloballyPositioned { if (!focused) focused = true }
                .fillMaxWidth()
                .height(56.dp),
            textStyle = TextStyle(color = Color.Transparent, fontSize = 0.sp),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            // The inner text field is never drawn; the digits are shown in the cells below.
            decorationBox = {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .offset { IntOffset(shakeAnim.value.dp.roundToPx(), 0) },
                    horizontalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    // Six cells, matching the take(6) limit on input.
                    for (i in 0 until 6) {
                        // Cell i shows code[i] only when code has that many characters; an empty
                        // code leaves every cell blank, and characters after the sixth are never
                        // shown.
                        val ch = if (i <= code.lastIndex) code[i].toString() else null
                        // The error border is drawn only while isError is true.
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .height(56.dp)
                                .clip(RoundedCornerShape(20.dp))
                                .background(colorResource(R.color.login_code_input_bg))
                                .let { mod ->
                                    if (isError) mod.border(1.5.dp, colorResource(R.color.login_code_input_error_border), RoundedCornerShape(20.dp))
                                    else mod
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            // An empty cell shows just its background.
                            if (ch != null) {
                                Text(
                                    text = ch,
                                    color = colorResource(R.color.login_code_text),
                                    fontSize = 20.sp,
                                    fontFamily = fontFamily,
                                    textAlign = TextAlign.Center
                                )
                            }
                        }
                    }
                }
            }
        )
    }
}
