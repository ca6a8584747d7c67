/*
 * Renders an SMS code field whose own text is invisible and draws the digits through a separate
 * slot composable. Focus is requested once the field has been laid out. An error flag starts a
 * shake animation that reports its end through onFinished. The text field holds the keyboard and
 * value changes, and the slots get the code, the error flag and the shake value.
 */
package login.ui.component

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.basework.common.font.getFont

@Composable
fun SmsCodeInputCompose(
    code: String,
    onCodeChange: (String) -> Unit,
    isError: Boolean,
    onFinished: () -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    // Passed to the slots, and shakeAnimationEffect drives its value.
    val shakeEffect = remember { Animatable(0f) }
    var focused by remember { mutableStateOf(false) }
    // Keyed on focused, so focus is requested when the flag first turns true, and setting it to
    // true again relaunches nothing.
    LaunchedEffect(key1 = focused ) { if (focused) focusRequester.requestFocus() }
    // Relaunches on every change of isError, including a change back to false, and
    // shakeAnimationEffect receives the flag.
    LaunchedEffect(key1 = isError ) { shakeAnimationEffect(isError,shakeEffect,onFinished) }

    val myFontFamily = FontFamily(
        getFont(LocalContext.current, SomoFont.PING_FANG_SC_MEDIUM)
    )

    Box(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 40.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Zero-size transparent text hides the field's own glyphs, onGloballyPositioned sets
        // focused after layout, and decorationBox draws the slots in place of the text.
        BasicTextField(value = code, onValueChange = onCodeChange, modifier = Modifier.focusRequester(focusRequester).onGloballyPositioned { focused = true }.fillMaxWidth().height(56.dp),
            textStyle = TextStyle( color = Color.Transparent, fontSize = 0.sp ), keyboardOptions = KeyboardOptions( keyboardType = KeyboardType.Number ),
            decorationBox = { SmsCodeInputSlots(shakeEffect,code,isError, myFontFamily) } )
    }

}
