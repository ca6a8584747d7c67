/*
 * Builds the nickname onboarding step as a composable: two prompt bubbles, a single-line input row
 * with a send button, an optional bubble that shows the sent nickname, and a tip line, all stacked
 * in a vertically scrolling column. The class keeps no state of its own. It takes everything as
 * constructor properties and implements a @Composable lambda, so callers invoke it to emit the UI.
 * Edits leave through the wrapped onValueChange and sends through onSend. What is shown comes back
 * in through nicknameState and isSubmitted. The caller animates alphaState, offsetState and
 * bubbleOffsetState, which are read inside graphicsLayer blocks, and reads back the field's
 * measured width from widthState.
 */
package login.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

import com.soltarex.somo.basework.common.R as CommonR
import com.soltarex.somo.basework.common.ui.somoCursorBrush
import com.soltarex.somo.feature.login.R
import com.soltarex.somo.feature.whitenoise.ui.SceneClickHandler
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseComposeLambda2
import app.load.NicknameUiState

/**
 * bubbleModifiers is indexed at 0 and 1 on every invocation and at 2 only when isSubmitted is
 * true, so it needs two entries before submission and three after. The row's alpha and offset
 * states are shared with the tip text so the two move together.
 */
class NicknameScreenContent(private val fontFamily: FontFamily, private val bubbleModifiers: List<NicknameCapture>, private val nicknameState: NicknameUiState, private val density: Density, private val alphaState: State<Float>, private val offsetState: State<Float>, private val cornerRadius: Dp, private val endPadding: Dp, private val isSubmitted: Boolean, private val bubbleOffsetState: State<Float>, private val focusRequester: FocusRequester, private val fontSize: TextUnit, private val onSend: () -> Unit, private val onValueChange: (String) -> Unit, private val interactionSource: MutableInteractionSource, private val buttonSize: Dp, private val widthState: MutableState<Int>, private val iconSize: Dp) : @Composable (() -> Unit) {
    @Composable
    override operator fun invoke() {
        // The scroll state is remembered, so the scroll position survives recomposition while this
        // content stays in the composition.
        Column(
                Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),  Arrangement.Top, Alignment.Start) {
            val onboardingQuestionDescription = stringResource(R.string.ob_nickname_question)
            // The two prompt bubbles differ only in their text, the number passed to
            // SceneClickHandler (580 here, 1130 below) and which capture entry they use. Both pass
            // false as the third argument, while the sent-nickname bubble passes true.
            OnboardingChatBubble(
                    onboardingQuestionDescription,
                    fontFamily,
                    false,
                    Modifier.graphicsLayer(SceneClickHandler(580, alphaState, density)).captureWith(bubbleModifiers[0]),
                )
            Spacer(Modifier.height(dimensionResource(R.dimen.ob_bubble_gap)))
            val onboardingNicknameExplanationDescription =
                stringResource(R.string.ob_nickname_explanation)
            OnboardingChatBubble(
                    onboardingNicknameExplanationDescription,
                    fontFamily,
                    false,
                    Modifier.graphicsLayer(SceneClickHandler(1130, alphaState, density)).captureWith(bubbleModifiers[1]),
                )
            Spacer(Modifier.height(dimensionResource(R.dimen.ob_input_gap)))
            // The row and the optional sent bubble share this Box, so the bubble, aligned TopEnd,
            // is drawn over the input row rather than below it. heightIn only sets a minimum, so
            // the Box can grow if the bubble is taller than the row.
            Box(Modifier.fillMaxWidth().heightIn(min = dimensionResource(R.dimen.ob_input_height)), Alignment.TopStart) {
                // Alpha and translation are read inside the graphicsLayer block, so animating them
                // updates the layer without recomposing the row. Padding comes after border and
                // background, so endPadding insets the content (the send button) while the outline
                // still spans the full width.
                Row(
                                Modifier
                                        .fillMaxWidth().height(dimensionResource(R.dimen.ob_input_height))
                                        .testTag("nickname_input_container")
                                        .graphicsLayer { alpha = alphaState.value; translationY = offsetState.value }
                                        .border(1.dp, Color.White.copy(alpha = 0.5f), RoundedCornerShape(cornerRadius))
                                        .background(colorResource(R.color.ob_input_background), RoundedCornerShape(cornerRadius))
                                        .padding(end = endPadding),
                        Arrangement.Start, Alignment.CenterVertically) {
                    // Once submitted, the field is emptied and locked; the nickname is shown as a bubble instead.
                    val displayValue = if (isSubmitted) "" else nicknameState.nickname
                    // Keyed on both isSubmitted and onValueChange, so the wrapper is rebuilt only
                    // when one of them changes and keeps the same instance across other
                    // recompositions.
                    val unifiedOnValueChange = remember(isSubmitted, onValueChange) {
                        WhiteNoiseComposeLambda2(isSubmitted, onValueChange, 1)
                    }
                    // readOnly together with the empty displayValue leaves a blank, uneditable
                    // field after submission. Every layout pass writes the field's pixel width
                    // into widthState for the caller to read.
                    BasicTextField(
                            value = displayValue,
                            onValueChange = unifiedOnValueChange,
                            modifier = Modifier.weight(1f).fillMaxHeight()
                                    .focusRequester(focusRequester)
                                    .testTag("nickname_input_field")
                                    .onGloballyPositioned { widthState.value = it.size.width },
                            readOnly = isSubmitted,
                            textStyle = TextStyle(color = colorResource(CommonR.color.bubble_user_text), fontSize = fontSize, fontFamily = fontFamily),
                            cursorBrush = somoCursorBrush,
                            singleLine = true,
                            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
                            keyboardActions =
                                    KeyboardActions(onSend = {
                                        onSend()
                                    }),
                            interactionSource = interactionSource,
                            decorationBox = { innerBox ->
                                Box(contentAlignment = Alignment.CenterStart) {
                                    // The placeholder appears only while the nickname is empty and
                                    // nothing has been sent. It is emitted before innerBox, so the
                                    // text field draws on top of it.
                                    if (nicknameState.nickname.isEmpty() && !isSubmitted) {
                                        Text(
                                                stringResource(R.string.ob_placeholder),
                                                color = colorResource(R.color.ob_hint_text),
                                                fontSize = fontSize,
                                                fontFamily = fontFamily,
                                                maxLines = 1,
                                            )
                                    }
                                    innerBox()
                                }
                            },
                        )
                    // All three conditions must hold. For example, isSubmitEnabled true with
                    // isLoading true disables the button, and so does a finished submission
                    // (submitSuccess true) even when isSubmitEnabled is still true.
                    val isFormComplete = nicknameState.isSubmitEnabled &&
                            !nicknameState.isLoading &&
                            !nicknameState.submitSuccess
                    // The button shares onSend with the keyboard's Send action. Only the button is
                    // gated by isFormComplete.
                    IconButton(onClick = onSend, enabled = isFormComplete, modifier = Modifier.size(buttonSize)) {
                        NicknameSendButton(iconSize, nicknameState)
                    }
                }
                // The nickname is trimmed only for display, so "  Mo " is shown as "Mo" while
                // nicknameState keeps the original.
                if (isSubmitted) {
                    val sentNickname = nicknameState.nickname.trim()
                    OnboardingChatBubble(
                            sentNickname,
                            fontFamily,
                            true,
                            Modifier.align(Alignment.TopEnd)
                                    .graphicsLayer { translationX = with(density) { bubbleOffsetState.value.dp.toPx() } }
                                    .captureWith(bubbleModifiers[2]),
                        )
                }
            }
            // Separates the input area from the tip line.
            Spacer(Modifier.height(dimensionResource(R.dimen.ob_bubble_padding_vertical)))
            val tipText = nicknameState.tipText
            // Dp.toSp divides by the font scale, so the tip renders at the dimension's dp size
            // whatever the user's font scale is. For example, 12dp with fontScale 1.5 becomes 8sp,
            // which scales back to 12dp.
            val tipFontSize = with(density) { dimensionResource(R.dimen.ob_helper_text_size).toSp() }
            // The error colour is used only when nicknameState flags the tip as an error.
            // Otherwise the tip uses the same hint colour as the placeholder.
            val tipTextColor = colorResource(if (nicknameState.isTipError) R.color.login_nickname_tip_error else R.color.ob_hint_text)
            // The tip uses the same alpha and offset layer as the input row, so it fades and moves
            // in step with it. Turning includeFontPadding off removes Android's extra font padding
            // above and below the line.
            BasicText(
                    tipText,
                    Modifier
                            .graphicsLayer { alpha = alphaState.value; translationY = offsetState.value }
                            .padding(horizontal = dimensionResource(R.dimen.ob_bubble_padding_horizontal)),
                    style = TextStyle(color = tipTextColor, fontSize = tipFontSize, fontFamily = fontFamily, platformStyle = PlatformTextStyle(includeFontPadding = false)),
                )
        }
    }
}
