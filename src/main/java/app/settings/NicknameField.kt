/*
 * Draws the nickname input as a rounded gray pill holding a single-line text field and a trailing
 * 18 dp control. Text changes, focus and layout notifications all go back to the caller through
 * the constructor callbacks, so the caller owns the field's value and decides what editing and
 * loading mean. Confirmation can come from the keyboard Done action or from tapping the trailing
 * icon, and both paths call onConfirm only while isEditing is true. While isLoading is true, a
 * spinner takes the icon's place.
 */
package app.settings

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.soltarex.somo.basework.common.ui.somoCursorBrush
import com.soltarex.somo.feature.settings.R

/**
 * Holds only values passed in by the caller, and nothing here is remembered across compositions
 * except the click interaction source. The displayed text changes only when a new value is
 * supplied.
 */
public final class NicknameField(
    private val isEditing: Boolean,
    private val onConfirm: () -> Unit,
    private val focusRequester: FocusRequester,
    private val onPositioned: () -> Unit,
    private val value: TextFieldValue,
    private val onValueChange: (TextFieldValue) -> Unit,
    private val isLoading: Boolean,
) {
    @Composable
    public fun invoke(scope: AnimatedVisibilityScope) {
        // The corner radius of 20.5 dp is half of the 41 dp height, which makes both ends fully
        // round.
        Row(
            modifier = Modifier
                .width(223.dp)
                .height(41.dp)
                .clip(RoundedCornerShape(20.5.dp))
                .background(Color(0xFFF5F5F5)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the field whatever width remains of the 223 dp row after the
            // trailing 18 dp control and its 11 dp end padding. onGloballyPositioned fires
            // whenever layout reports the field's coordinates, so onPositioned can run many times,
            // not just once. The Done key checks isEditing before calling onConfirm, matching the
            // icon's click rule.
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 20.dp, end = 15.dp)
                    .focusRequester(focusRequester)
                    .onGloballyPositioned { _ ->
                        onPositioned()
                    },
                textStyle = TextStyle(
                    color = Color.Black,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                ),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = {
                    if (!isEditing) return@KeyboardActions
                    onConfirm()
                }),
                decorationBox = { innerTextField -> NicknamePlaceholder(value).invoke(innerTextField) },
                singleLine = true,
                cursorBrush = somoCursorBrush
            )
            // The Done key does not look at isLoading, so pressing Done during loading still calls
            // onConfirm when isEditing is true; only the icon tap is removed.
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .padding(end = 11.dp)
                        .size(18.dp),
                    strokeWidth = 2.dp
                )
            } else {
                // The drawable switches between the complete and edit images with isEditing. With
                // indication = null a tap shows no ripple, and outside editing the tap does
                // nothing.
                Image(
                    painter = painterResource(
                        if (isEditing) R.drawable.set_nick_complete
                        else R.drawable.set_nick_edit
                    ),
                    contentDescription = "确认",
                    modifier = Modifier
                        .padding(end = 11.dp)
                        .size(18.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = { if (isEditing) onConfirm() }
                        )
                )
            }
        }
    }
}
