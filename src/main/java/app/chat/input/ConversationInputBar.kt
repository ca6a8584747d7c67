/*
 * Draws the chat input bar in one of three looks chosen by mode. PREVIEW shows a single faded-hint
 * or text line, and any tap on the bar goes to onClick. EDITABLE hosts a View-based EditText
 * through AndroidView and adds an action button that switches between send, voice and keyboard.
 * Text reaches the field from the text parameter and returns through onTextChanged via the
 * watcher. Voice mode is local state reported to the caller. Leaving voice mode bumps focusNonce,
 * which refocuses the field and opens the keyboard. weightedLength counts text with wide
 * characters weighted double.
 */
package app.chat.input

import android.content.Context
import android.graphics.Rect
import android.text.InputType
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.basework.common.font.getFont
import com.soltarex.somo.basework.common.ui.GlassBackground
import com.soltarex.somo.basework.common.ui.toast.LocalSomoToast
import com.soltarex.somo.feature.home.R
import app.chat.InputMode
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharedFlow

/**
 * Minimum height shared by the bar and the voice overlay, so the overlay covers the whole bar.
 */
val inputBarMinHeight = 54.dp

/**
 * An icon resource of 0 means no icon for that state. hideActionButton fades the button out and
 * disables its clicks. All callbacks default to the no-op objects in this package.
 */
@Composable
fun ConversationInputBar(
    mode: InputMode,
    text: String,
    onTextChanged: (String) -> Unit,
    canReturnToConversation: Boolean = false,
    onClick: () -> Unit = EmptyAction,
    onSend: (String) -> Unit = EmptyTextCallback,
    onVoiceModeRequested: () -> Unit = NoOpAction,
    onVoiceModeChanged: (Boolean) -> Unit = EmptyBooleanCallback,
    onFocusChanged: (Boolean) -> Unit = EmptyBooleanCallbackAlt,
    focusKeyboardEvents: SharedFlow<Unit>? = null,
    autoFocus: Boolean = false,
    sendIconRes: Int = 0,
    voiceIconRes: Int = 0,
    keyboardIconRes: Int = 0,
    showWaveform: Boolean = false,
    waveformLevels: List<Float> = emptyList(),
    hideActionButton: Boolean = false,
    useCustomColors: Boolean = false,
    waveformColor: Color? = null,
    voiceBackgroundColor: Color? = null,
    onActionBoundsChanged: ((Rect?) -> Unit)? = null,
    exitVoiceModeEvents: SharedFlow<Unit>? = null,
    initialVoiceMode: Boolean = false,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val toast = LocalSomoToast.current
    val recordText = stringResource(id = R.string.home_input_placeholder_return_to_conversation)
    val idleText = stringResource(id = R.string.home_input_placeholder_default)
    // The return-to-conversation placeholder is used only in PREVIEW when canReturnToConversation
    // is true. Every other case uses the default placeholder.
    val hint = if (mode == InputMode.PREVIEW && canReturnToConversation) recordText else idleText
    // Wrapped in state because the watcher is built once in the AndroidView factory and must still
    // read the current string later.
    val tooLongToastState = rememberUpdatedState(stringResource(id = R.string.home_input_too_long_toast))

    val isEditable = mode == InputMode.EDITABLE
    val containerFill = colorResource(id = R.color.home_input_bg)
    // PREVIEW takes its text color from resources, and every other mode uses black. The hint is
    // the same color at 60% alpha.
    val textColor = if (mode == InputMode.PREVIEW) colorResource(id = R.color.home_input_text) else Color.Black
    val hintColor = textColor.copy(alpha = 0.6f)

    // Seeded from initialVoiceMode only once, because remember has no key. Later changes to that
    // parameter do not switch modes.
    var isVoiceMode by remember { mutableStateOf(initialVoiceMode) }
    // Each increment re-runs the focus effect keyed on it. It starts at 0, so nothing is focused
    // on first composition.
    var focusNonce by remember { mutableStateOf(0) }
    val onVoiceModeChangedState = rememberUpdatedState(onVoiceModeChanged)
    // Also runs on first composition, so the caller receives the initial mode as well as every
    // later change.
    LaunchedEffect(isVoiceMode) {
        onVoiceModeChangedState.value(isVoiceMode)
    }

    // Whitespace-only text counts as empty, so "  " gives false.
    val hasText = text.trim().length > 0
    // Sending also needs a configured send icon. Text with sendIconRes 0 falls through to the
    // voice branch on click.
    val canSend = mode == InputMode.EDITABLE && !isVoiceMode && hasText && sendIconRes != 0
    // The first match wins. Example: EDITABLE, not in voice mode, text "hi" gives sendIconRes. The
    // same bar with empty text gives voiceIconRes.
    val actionIconRes = when {
        mode != InputMode.EDITABLE -> 0
        isVoiceMode -> keyboardIconRes
        hasText -> sendIconRes
        else -> voiceIconRes
    }
    // The button slot exists when any icon is configured, even if the icon for the current state
    // is 0. In that case the slot is empty and its clicks are disabled.
    val showActionButton = mode == InputMode.EDITABLE &&
        (sendIconRes != 0 || voiceIconRes != 0 || keyboardIconRes != 0)
    val hasActionIcon = actionIconRes != 0
    val density = LocalDensity.current
    val shape = RoundedCornerShape(30.dp)

    // In EDITABLE the container gets neither fill nor click handling, because the glass background
    // and EditText supply them. In other modes the whole bar is filled and taps go to onClick
    // without a ripple.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = inputBarMinHeight)
            .clip(shape)
            .then(
                if (mode == InputMode.EDITABLE) {
                    Modifier
                } else {
                    Modifier
                        .background(containerFill)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = onClick
                        )
                }
            ),
        contentAlignment = Alignment.CenterStart
    ) {
        val horizontalPadding = 16.dp
        val sendButtonMarginEnd = dimensionResource(id = R.dimen.btn_send_margin_end)
        val sendButtonSize = dimensionResource(id = R.dimen.btn_send_size)
        // Leaves room for the action button on the right of the text field
        val textEndPadding = sendButtonMarginEnd + sendButtonSize + 14.dp
        // Pixel value applied as the EditText's right padding in the factory and checked again in
        // update.
        val textEndPaddingPx = with(density) { horizontalPadding.roundToPx() }

        // Drawn first, so the EditText, the overlay and the button sit above it.
        if (isEditable) {
            GlassBackground(shape, 0.7f)
        }

        when (mode) {
            InputMode.PREVIEW -> {
                // Empty text shows the hint in the faded color. Only one line is shown.
                Text(
                    text = if (text.isEmpty()) hint else text,
                    modifier = Modifier.padding(horizontal = horizontalPadding, vertical = 15.dp),
                    color = if (text.isEmpty()) hintColor else textColor,
                    fontSize = 14.sp,
                    maxLines = 1
                )
            }

            InputMode.EDITABLE -> {
                // Holds the EditText made in the factory, so the focus effects and the button
                // click can reach it. It is null until the factory has run.
                val keyboardEditText = remember { mutableStateOf<EditText?>(null) }
                // Set while the text is written from state, so the watcher can tell it apart from user input
                val isUpdatingText = remember { mutableStateOf(false) }
                // The watcher and focus listener are installed once, so they read the callback and
                // text through these states to see the latest values.
                val onTextChangedState = rememberUpdatedState(onTextChanged)
                val onFocusChangedState = rememberUpdatedState(onFocusChanged)
                val textState = rememberUpdatedState(text)
                val textColorArgb = textColor.toArgb()
                val hintColorArgb = hintColor.toArgb()

                // The factory runs once per view. It inflates the EditText, sets it to grow to 6
                // lines, and uses 16dp start and 15dp vertical padding to match the PREVIEW text
                // position. A multi-line input type with IME_ACTION_NONE makes Enter insert a
                // newline, and the flag turns off the full-screen extract UI. update runs on each
                // recomposition and copies state into the view only where it differs.
                AndroidView(
                    factory = { ctx ->
                        val editText = LayoutInflater.from(ctx)
                            .inflate(R.layout.view_conversation_input_edit_text, null) as EditText
                        editText.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                        editText.setTextColor(textColorArgb)
                        editText.setHintTextColor(hintColorArgb)
                        editText.hint = hint
                        editText.ellipsize = TextUtils.TruncateAt.END
                        editText.setTypeface(getFont(ctx, SomoFont.PING_FANG_SC_REGULAR))
                        editText.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                        editText.maxLines = 6
                        editText.setHorizontallyScrolling(false)
                        editText.isVerticalFadingEdgeEnabled = false
                        editText.includeFontPadding = false
                        editText.setMinHeight(0)
                        editText.setMinimumHeight(0)
                        val paddingStart = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            16f,
                            ctx.resources.displayMetrics
                        ).toInt()
                        val paddingVertical = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            15f,
                            ctx.resources.displayMetrics
                        ).toInt()
                        editText.setPadding(paddingStart, paddingVertical, textEndPaddingPx, paddingVertical)
                        editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                        editText.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_NONE
                        editText.addTextChangedListener(
                            ConversationTextWatcher(
                                isUpdatingText,
                                toast,
                                editText,
                                textState,
                                tooLongToastState,
                                onTextChangedState
                            )
                        )
                        editText.setOnFocusChangeListener { _, hasFocus ->
                            onFocusChangedState.value(hasFocus)
                        }
                        keyboardEditText.value = editText
                        editText
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(end = textEndPadding)
                        .alpha(if (isVoiceMode) 0f else 1f),
                    update = { editText ->
                        if (editText.text.toString() != text) {
                            // Only runs when view and state disagree. Typing that already pushed
                            // the same text through onTextChanged does not reset the cursor.
                            isUpdatingText.value = true
                            editText.setText(text)
                            // Puts the cursor at the end, so "hello" gives selection 5.
                            editText.setSelection(text.length)
                            isUpdatingText.value = false
                        }
                        if (editText.currentTextColor != textColorArgb) {
                            // Each property is compared before it is set, so recompositions do not
                            // touch the view needlessly.
                            editText.setTextColor(textColorArgb)
                        }
                        val hintColors = editText.hintTextColors
                        if (!(hintColors != null && hintColors.defaultColor == hintColorArgb)) {
                            // hintTextColors may be null, and in that case the color is always
                            // set.
                            editText.setHintTextColor(hintColorArgb)
                        }
                        if (editText.hint != hint) {
                            editText.hint = hint
                        }
                        if (editText.paddingRight != textEndPaddingPx) {
                            // Only the right padding is replaced. The other three sides are kept
                            // as they are.
                            editText.setPadding(
                                editText.paddingLeft,
                                editText.paddingTop,
                                textEndPaddingPx,
                                editText.paddingBottom
                            )
                        }
                    }
                )

                // The overlay is drawn above the EditText, which is made fully transparent but
                // stays in layout, so the bar keeps its height.
                if (isVoiceMode) {
                    val voiceFontFamily = FontFamily(getFont(context, SomoFont.PING_FANG_SC_MEDIUM))
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = inputBarMinHeight)
                            .then(
                                if (useCustomColors && voiceBackgroundColor != null) {
                                    // The custom background needs both useCustomColors and a
                                    // non-null color. Otherwise the glass background shows
                                    // through.
                                    Modifier.background(voiceBackgroundColor, shape)
                                } else {
                                    Modifier
                                }
                            )
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = EmptyAction3
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // The waveform is drawn only when it is enabled and exactly 35 levels are
                        // supplied. In any other case the voice hint text shows instead.
                        if (showWaveform && waveformLevels.size == 35) {
                            InputBarWaveform(
                                waveformLevels,
                                color = if (useCustomColors) waveformColor else null
                            )
                        } else {
                            Text(
                                text = stringResource(id = R.string.home_input_voice_hint),
                                color = colorResource(id = R.color.home_input_voice_hint_text),
                                fontSize = 15.sp,
                                fontFamily = voiceFontFamily,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }

                if (showActionButton) {
                    val buttonSize = dimensionResource(id = R.dimen.btn_send_size)
                    val touchSize = dimensionResource(id = R.dimen.btn_send_touch_size)
                    val marginEnd = dimensionResource(id = R.dimen.btn_send_margin_end)
                    val marginBottom = dimensionResource(id = R.dimen.btn_send_margin_bottom)
                    // The touch area is larger than the icon, so its margins shrink by half the difference
                    val touchInset = touchSize - buttonSize
                    val touchMarginEnd = marginEnd - touchInset / 2f
                    val touchMarginBottom = marginBottom - touchInset / 2f
                    val pressInteraction = remember { MutableInteractionSource() }
                    val isPressed by pressInteraction.collectIsPressedAsState()
                    // Fades to 0 when hidden, or when no voice icon exists and the current state
                    // has no icon. Example: voiceIconRes 0 with empty text gives actionIconRes 0,
                    // and the button fades out over 200 ms.
                    val buttonAlpha = animateFloatAsState(
                        targetValue = if (hideActionButton || voiceIconRes == 0 && !hasActionIcon) 0f else 1f,
                        animationSpec = tween(durationMillis = 200),
                        label = "sendBtnAlpha"
                    )
                    // A press shrinks the button to 90% over 80 ms, and release returns it to full
                    // size.
                    val buttonScale = animateFloatAsState(
                        targetValue = if (isPressed) 0.9f else 1f,
                        animationSpec = tween(durationMillis = 80),
                        label = "sendBtnScale"
                    )
                    // The click lambda reads these states so it always uses the newest callbacks
                    // and text.
                    val onSendState = rememberUpdatedState(onSend)
                    val onVoiceModeRequestedState = rememberUpdatedState(onVoiceModeRequested)
                    val latestText = rememberUpdatedState(text)
                    val sendDescription = stringResource(id = R.string.home_input_send_button_desc)
                    val voiceDescription = stringResource(id = R.string.home_input_voice_button_desc)
                    val keyboardDescription = stringResource(id = R.string.home_input_keyboard_button_desc)
                    // The keyboard label applies in voice mode. Send applies only when canSend is
                    // true, and otherwise the label is voice, even with text present but no send
                    // icon.
                    val actionDescription = if (!isVoiceMode) {
                        if (canSend) sendDescription else voiceDescription
                    } else {
                        keyboardDescription
                    }
                    // Last window bounds of the touch area. It stays null until the first layout
                    // pass.
                    val actionBounds = remember { mutableStateOf<Rect?>(null) }
                    val onActionBoundsChangedState = rememberUpdatedState(onActionBoundsChanged)
                    // Re-runs when the bounds, icon presence or hide flag change. It reports null
                    // while the button has no icon or is hidden, and does nothing when no callback
                    // is given.
                    LaunchedEffect(actionBounds.value, hasActionIcon, hideActionButton) {
                        val callback = onActionBoundsChangedState.value ?: return@LaunchedEffect
                        val bounds = actionBounds.value
                        callback(if (bounds == null || !hasActionIcon || hideActionButton) null else bounds)
                    }

                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(end = touchMarginEnd, bottom = touchMarginBottom)
                            .size(touchSize)
                            .onGloballyPositioned { coordinates ->
                                val windowBounds = coordinates.boundsInWindow()
                                // Window bounds are floats. toInt truncates them toward zero to
                                // build the integer Rect.
                                val rect = Rect(
                                    windowBounds.left.toInt(),
                                    windowBounds.top.toInt(),
                                    windowBounds.right.toInt(),
                                    windowBounds.bottom.toInt()
                                )
                                // Writes only on change, so a layout pass with identical bounds
                                // does not restart the bounds effect.
                                if (actionBounds.value != rect) {
                                    actionBounds.value = rect
                                }
                            }
                            .graphicsLayer {
                                // These values are read inside the layer block, so the animations
                                // redraw the layer without recomposing the Box.
                                alpha = buttonAlpha.value
                                scaleX = buttonScale.value
                                scaleY = buttonScale.value
                            }
                            .clickable(
                                interactionSource = pressInteraction,
                                indication = null,
                                enabled = hasActionIcon && !hideActionButton,
                                onClickLabel = actionDescription,
                                role = Role.Button
                            ) {
                                // There are three outcomes. Voice mode exits to the keyboard,
                                // sendable text is sent trimmed, and otherwise the bar enters
                                // voice mode. Example: text " hi " sends "hi".
                                if (isVoiceMode) {
                                    isVoiceMode = false
                                    // The increment triggers the focusNonce effect, which focuses
                                    // the field and shows the keyboard.
                                    focusNonce += 1
                                } else if (canSend) {
                                    val trimmed = latestText.value.trim()
                                    // Checks again against the latest text, since it may have
                                    // changed since canSend was computed.
                                    if (trimmed.length > 0) {
                                        onSendState.value(trimmed)
                                    }
                                } else {
                                    // The keyboard is hidden before switching, so it does not
                                    // cover the bar while the voice overlay shows.
                                    val editText = keyboardEditText.value
                                    if (editText != null) {
                                        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                                            .hideSoftInputFromWindow(editText.windowToken, 0)
                                    }
                                    isVoiceMode = true
                                    // onVoiceModeRequested fires right away. onVoiceModeChanged
                                    // follows later, through the effect keyed on isVoiceMode.
                                    onVoiceModeRequestedState.value()
                                }
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        // When the current state has no icon, the touch area stays empty and
                        // clicks are already disabled.
                        if (actionIconRes != 0) {
                            Image(
                                painter = painterResource(id = actionIconRes),
                                contentDescription = actionDescription,
                                modifier = Modifier.size(buttonSize)
                            )
                        }
                    }
                }

                // Keyed on Unit, so it runs once each time EDITABLE is entered. After 100 ms it
                // focuses the field and opens the keyboard if the EditText exists by then. If the
                // EditText is still null, there is no retry.
                LaunchedEffect(Unit) {
                    if (!autoFocus) {
                        return@LaunchedEffect
                    }
                    delay(100)
                    val editText = keyboardEditText.value
                    if (editText != null) {
                        editText.requestFocus()
                        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
                    }
                }
                // Keyed on Unit, so only the flow passed at first composition is collected. Each
                // emission focuses the field and shows the keyboard.
                LaunchedEffect(Unit) {
                    val events = focusKeyboardEvents ?: return@LaunchedEffect
                    events.collect {
                        val editText = keyboardEditText.value
                        if (editText != null) {
                            editText.requestFocus()
                            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
                        }
                    }
                }
                // The initial 0 is skipped. Every increment, even a repeated one, re-runs this
                // effect and focuses the field.
                LaunchedEffect(focusNonce) {
                    if (focusNonce > 0) {
                        val editText = keyboardEditText.value
                        if (editText != null) {
                            editText.requestFocus()
                            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
                        }
                    }
                }
                // Keyed on the flow, so passing a new flow restarts collection. Emissions that
                // arrive outside voice mode are ignored.
                LaunchedEffect(exitVoiceModeEvents) {
                    val events = exitVoiceModeEvents ?: return@LaunchedEffect
                    events.collect {
                        if (isVoiceMode) {
                            isVoiceMode = false
                            focusNonce += 1
                        }
                    }
                }
            }

            else -> Unit
        }
    }
}

/**
 * Characters above code 255 count as 2, and Latin-1 characters count as 1.
 */
private fun charWeight(ch: Char): Int {
    return if (ch.code > 255) 2 else 1
}

/**
 * Sums the weights over UTF-16 chars, and empty text gives 0. "ab中" gives 1+1+2 = 4. A character
 * stored as a surrogate pair counts 4, because each half is above 255.
 */
fun weightedLength(text: String): Int {
    var total = 0
    var index = 0
    while (true) {
        if (index < text.length) {
            total += charWeight(text[index])
            index++
        } else {
            return total
        }
    }
}
