/*
 * Renders a rounded chat input bar that is either a read-only, one-line preview or a platform
 * EditText with an action button at its bottom end. In editable mode a local expanded flag lays a
 * voice overlay over the text field, and the button switches between keyboard, send and voice
 * icons according to expanded, the text and isEnabled. Typed text leaves through the EditText's
 * watcher to onTextChange and onDraftChange, while the text parameter is pushed back into the view
 * only when the field is unfocused. Focus and the soft keyboard are driven by a keyboardRequest
 * counter and by later emissions of the three StateFlow parameters, each of which collapses the
 * overlay or hides the keyboard. weightedLength is a separate helper that counts non-ASCII
 * characters double.
 */
package app.chat

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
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
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop

/**
 * Minimum height shared by the outer bar and the voice overlay, so the overlay covers at least the
 * bar's base height.
 */
val InputBarMinHeight = 54.dp

/**
 * Only the emissions of chatState, voiceState and uiState matter; their values are never read.
 * contentAlpha multiplies into both the text field's and the button's alpha.
 */
@Composable
fun ConversationInputBar(
    mode: InputMode,
    text: String,
    onTextChange: (String) -> Unit,
    onClick: () -> Unit = {},
    onSubmit: (String) -> Unit,
    onFocus: () -> Unit = {},
    onExpandedChange: (Boolean) -> Unit,
    onDraftChange: (String) -> Unit = {},
    chatState: StateFlow<*>,
    singleLine: Boolean,
    sendIconRes: Int,
    voiceIconRes: Int,
    keyboardIconRes: Int,
    showWaveform: Boolean,
    waveform: List<Float>,
    isSending: Boolean,
    useCustomBg: Boolean,
    waveformColor: Color?,
    voiceBgColor: Color?,
    onRecordStateChange: (Boolean) -> Unit,
    voiceState: StateFlow<*>,
    uiState: StateFlow<*>,
    enabledDefault: Boolean,
    isEnabled: Boolean,
    canSend: Boolean,
    toastText: String,
    onLongPress: () -> Unit,
    onRecordStart: () -> Unit,
    onTooLongToast: ((String) -> Unit)? = null,
    placeholder: String? = null,
    showBackground: Boolean = false,
    contentAlpha: Float = 1f,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val toastState = LocalSomoToast.current
    // Every toast from the action button goes through this handler, not only the too-long case.
    // Without a caller handler it wraps toastState.show, remembered per toastState so the lambda
    // keeps its identity across recompositions.
    val showToast = onTooLongToast ?: remember(toastState) { { message: String -> toastState.show(message) } }
    // The click lambda reads the handler through this state, so a new handler passed on
    // recomposition is used without rebuilding the click modifier.
    val toastHandlerState = rememberUpdatedState(showToast)
    val inputPlaceholder = placeholder ?: stringResource(id = R.string.home_input_placeholder_default)
    // Strings are held in updated state because they are read inside onClick at tap time, not at
    // composition.
    val tooLongToast = rememberUpdatedState(stringResource(id = R.string.home_input_too_long_toast))
    val emptyToast = rememberUpdatedState(stringResource(id = R.string.home_input_empty_toast))
    val currentToastText = rememberUpdatedState(toastText)
    val isEditable = mode == InputMode.EDITABLE
    val inputBgColor = colorResource(id = R.color.home_input_bg)
    // The resource color applies only to PREVIEW; editable mode uses black, which also becomes the
    // EditText's text color below.
    val previewTextColor = if (mode == InputMode.PREVIEW) {
        colorResource(id = R.color.home_input_text)
    } else {
        Color.Black
    }
    // Placeholder and hint use the text color at 53% alpha.
    val placeholderColor = previewTextColor.copy(alpha = 0.53f)
    // Starts expanded only when both enabledDefault and isEnabled are true; because it is
    // remembered, later changes to enabledDefault have no effect.
    var expanded by remember { mutableStateOf(enabledDefault && isEnabled) }
    // Disabling collapses the overlay; enabling again does not reopen it.
    LaunchedEffect(isEnabled) {
        if (!isEnabled) {
            expanded = false
        }
    }
    // Each increment relaunches the focus effect further down; it starts at 0 so that effect does
    // nothing on first composition.
    var keyboardRequest by remember { mutableStateOf(0) }
    val onExpandedChangeState = rememberUpdatedState(onExpandedChange)
    // Reports expanded to the caller on every change, including its initial value on first
    // composition.
    LaunchedEffect(expanded) { onExpandedChangeState.value(expanded) }
    // Whitespace-only text counts as empty, so "   " gets the empty toast rather than being
    // submitted.
    val hasText = text.trim().isNotEmpty()
    // All five conditions must hold. Example: text "hi", collapsed, send icon set, canSend false:
    // the send icon still shows, but with the disabled background, and a tap shows toastText.
    val sendEnabled = isEditable && !expanded && hasText && sendIconRes != 0 && canSend
    // Checked in order: not editable gives no icon, then keyboard while expanded, then send if
    // there is text or input is disabled, else voice. Example: empty text with isEnabled false
    // shows send, and tapping it gives the empty toast.
    val iconRes = when {
        !isEditable -> 0
        expanded -> keyboardIconRes
        hasText || !isEnabled -> sendIconRes
        else -> voiceIconRes
    }
    // When iconRes resolves to 0 the button still takes its slot but draws nothing and cannot be
    // clicked.
    val showActionButton = isEditable && (sendIconRes != 0 || voiceIconRes != 0 || keyboardIconRes != 0)
    val hasIcon = iconRes != 0
    // Compares resource ids, so it is true whenever the chosen icon is the send icon, including
    // the disabled case above.
    val isSend = iconRes == sendIconRes && sendIconRes != 0
    val density = LocalDensity.current
    val shape = RoundedCornerShape(30.dp)
    // In preview the whole bar is one ripple-free click target and gets a flat background only
    // with showBackground; in editable mode the background is GlassBackground drawn as the first
    // child instead.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = InputBarMinHeight)
            .clip(shape)
            .then(
                if (isEditable) {
                    Modifier
                } else {
                    Modifier
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = onClick
                        )
                        .then(
                            if (showBackground) {
                                Modifier.background(inputBgColor)
                            } else {
                                Modifier
                            }
                        )
                }
            ),
        contentAlignment = Alignment.CenterStart
    ) {
        val startPadding = 16.dp
        // Room kept free at the end of the text field for the action button.
        val buttonReserve = dimensionResource(id = R.dimen.btn_send_margin_end) +
            dimensionResource(id = R.dimen.btn_send_size) + 14.dp
        // EditText padding is set in pixels, so the dp start padding is converted once here; at
        // density 2.0 this is 32 px.
        val startPaddingPx = with(density) { startPadding.roundToPx() }
        // Drawn first so the text field, overlay and button stack above it.
        if (isEditable && showBackground) {
            GlassBackground(shape, 0.7f)
        }
        when (mode) {
            InputMode.PREVIEW -> {
                // Empty text shows the placeholder in the faded color, clipped to one line.
                Text(
                    text = if (text.isEmpty()) inputPlaceholder else text,
                    modifier = Modifier.padding(horizontal = startPadding, vertical = 15.dp),
                    color = if (text.isEmpty()) placeholderColor else previewTextColor,
                    fontSize = 14.sp,
                    maxLines = 1
                )
            }

            InputMode.EDITABLE -> {
                // Filled by the factory and read by the click handler and all effects; every use
                // goes through ?.let because it is null until the view exists.
                val editTextRef = remember { mutableStateOf<EditText?>(null) }
                // Mirrors the EditText's focus and keeps the update block from overwriting text
                // while the user edits.
                var hasFocus by remember { mutableStateOf(false) }
                val textChangeState = rememberUpdatedState(onTextChange)
                val onDraftChangeState = rememberUpdatedState(onDraftChange)
                val onRecordStartState = rememberUpdatedState(onRecordStart)
                // The factory reads this so the view starts with the latest text even if it is
                // built after a recomposition.
                val textState = rememberUpdatedState(text)
                val textColorInt = previewTextColor.toArgb()
                val hintColorInt = placeholderColor.toArgb()
                // The end padding keeps text clear of the action button; alpha 0 while expanded
                // hides the field under the overlay but keeps it in layout.
                val textFieldModifier = Modifier
                    .fillMaxWidth()
                    .padding(end = buttonReserve)
                    .graphicsLayer {
                        alpha = if (expanded) 0f else contentAlpha
                    }
                // The factory runs once per view; the update block runs on recompositions that
                // read changed state and keeps the view in step with the parameters.
                AndroidView(
                    factory = { ctx: Context ->
                        EditText(ctx).apply {
                            // Set before the watcher is attached, so the initial text is not
                            // echoed back to onTextChange or onDraftChange.
                            this.setText(textState.value)
                            this.setTextColor(textColorInt)
                            setHintTextColor(hintColorInt)
                            this.hint = inputPlaceholder
                            this.textSize = 14f
                            this.background = null
                            // Only the start side is padded; top, end and bottom are zeroed.
                            this.setPadding(startPaddingPx, 0, 0, 0)
                            this.addTextChangedListener(object : TextWatcher {
                                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                                // Fires on every edit, including setText calls from the update
                                // block, and sends the same string to both callbacks.
                                override fun afterTextChanged(s: Editable?) {
                                    val newText = s?.toString().orEmpty()
                                    textChangeState.value(newText)
                                    onDraftChangeState.value(newText)
                                }
                            })
                            // Each time the field gains focus onRecordStart is called, not only
                            // the first time.
                            setOnFocusChangeListener { _, focused ->
                                hasFocus = focused
                                if (focused) onRecordStartState.value()
                            }
                            // Stored last, after all listeners are in place.
                            editTextRef.value = this
                        }
                    },
                    modifier = textFieldModifier,
                    update = { view ->
                        if (!hasFocus && view.text.toString() != text) {
                            // Only an unfocused field whose text differs is overwritten, so the
                            // caller's text cannot replace what the user is typing; the cursor is
                            // then placed at the end.
                            view.setText(text)
                            view.setSelection(text.length)
                        }
                        val isEmpty = text.isEmpty()
                        view.setTextColor(if (hasFocus) textColorInt else if (isEmpty) hintColorInt else textColorInt)
                        view.setHintTextColor(hintColorInt)
                        val hintText = inputPlaceholder
                        if (view.hint?.toString() != hintText) {
                            // Assigned only when different, so an unchanged hint does not reset
                            // the view's hint on every update.
                            view.hint = hintText
                        }
                        if (view.paddingLeft != startPaddingPx) {
                            // Reapplies the start padding if it changed and leaves the other sides
                            // as they are.
                            view.setPadding(startPaddingPx, view.paddingTop, view.paddingRight, view.paddingBottom)
                        }
                    }
                )
                // Composed after the text field, so the overlay sits on top of it within the same
                // Box.
                if (expanded) {
                    // The font family is rebuilt on every composition while expanded.
                    val labelFont = FontFamily(getFont(context, SomoFont.PING_FANG_SC_MEDIUM))
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = InputBarMinHeight)
                            .then(
                                if (useCustomBg && voiceBgColor != null) {
                                    // A background is drawn only when useCustomBg is set and a
                                    // voice color is given; otherwise the overlay is transparent.
                                    Modifier.background(voiceBgColor, shape)
                                } else {
                                    Modifier
                                }
                            )
                            // Swallows taps so they do not reach the text field underneath.
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = {}
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // The waveform appears only with showWaveform and exactly 35 samples; any
                        // other size falls back to the hint text.
                        if (showWaveform && waveform.size == 35) {
                            VoiceWaveformView(
                                waveform = waveform,
                                barColor = if (useCustomBg) {
                                    // A bar color is passed only with useCustomBg; otherwise null
                                    // is passed.
                                    waveformColor
                                } else {
                                    null
                                }
                            )
                        } else {
                            Text(
                                text = stringResource(id = R.string.home_input_voice_hint),
                                color = colorResource(id = R.color.home_input_voice_hint_text),
                                fontSize = 15.sp,
                                fontFamily = labelFont,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
                if (showActionButton) {
                    val iconSize = dimensionResource(id = R.dimen.btn_send_size)
                    val arrowSize = dimensionResource(id = R.dimen.btn_send_arrow_size)
                    val sendBgColor = colorResource(id = R.color.input_send_bg_enabled)
                    val sendBgColorDisabled = colorResource(id = R.color.input_send_bg_disabled)
                    // The touch box is larger than the icon and centred on it, so half the extra
                    // size is taken off each margin. Example: touch 44dp, icon 32dp, margin 16dp
                    // gives 12dp extra and 10dp padding.
                    val touchSize = dimensionResource(id = R.dimen.btn_send_touch_size)
                    val marginEnd = dimensionResource(id = R.dimen.btn_send_margin_end)
                    val marginBottom = dimensionResource(id = R.dimen.btn_send_margin_bottom)
                    // The touch area is larger than the icon; shift it so the icon keeps its margins.
                    val touchExtra = touchSize - iconSize
                    val buttonEndPadding = marginEnd - touchExtra / 2
                    val buttonBottomPadding = marginBottom - touchExtra / 2
                    val interactionSource = remember { MutableInteractionSource() }
                    val isPressed by interactionSource.collectIsPressedAsState()
                    // Hidden while sending; stays visible when a voice icon is configured even if
                    // no icon is currently drawn.
                    val targetAlpha = if (!isSending && (voiceIconRes != 0 || hasIcon)) 1f else 0f
                    val alpha by animateFloatAsState(
                        targetValue = targetAlpha,
                        animationSpec = androidx.compose.animation.core.tween(durationMillis = 200),
                        label = "sendBtnAlpha"
                    )
                    // Shrinks to 90% while pressed, over 80 ms.
                    val scale by animateFloatAsState(
                        targetValue = if (isPressed) 0.9f else 1f,
                        animationSpec = androidx.compose.animation.core.tween(durationMillis = 80),
                        label = "sendBtnScale"
                    )
                    // These are read at tap time, so the latest callbacks and text are used.
                    val onSubmitState = rememberUpdatedState(onSubmit)
                    val onFocusState = rememberUpdatedState(onFocus)
                    val sendTextState = rememberUpdatedState(text)
                    val sendDescription = stringResource(id = R.string.home_input_send_button_desc)
                    val voiceDescription = stringResource(id = R.string.home_input_voice_button_desc)
                    // The keyboard label applies while expanded; otherwise the label is send or
                    // voice depending on the icon shown.
                    var typeDescription = stringResource(id = R.string.home_input_keyboard_button_desc)
                    if (!expanded) {
                        typeDescription = if (isSend) sendDescription else voiceDescription
                    }
                    // Window bounds of the button, null until its first layout pass.
                    var buttonBounds by remember { mutableStateOf<Rect?>(null) }
                    val onRecordStateChangeState = rememberUpdatedState(onRecordStateChange)
                    // Tells the caller whether the button is laid out, has an icon and is not
                    // sending; it is false until the first layout, and it reruns on every bounds
                    // change even when the result stays the same.
                    LaunchedEffect(buttonBounds, hasIcon, isSending) {
                        onRecordStateChangeState.value(buttonBounds != null && hasIcon && !isSending)
                    }
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(end = buttonEndPadding, bottom = buttonBottomPadding)
                            .size(touchSize)
                            .onGloballyPositioned { buttonBounds = it.boundsInWindow() }
                            .graphicsLayer {
                                // Fade and caller alpha multiply; the press scale is applied about
                                // the box centre.
                                this.alpha = alpha * contentAlpha
                                scaleX = scale
                                scaleY = scale
                            }
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                enabled = hasIcon && !isSending,
                                onClickLabel = typeDescription,
                                role = Role.Button,
                                onClick = {
                                    when {
                                        // The keyboard icon collapses the overlay and bumps the
                                        // counter, which refocuses the field and shows the
                                        // keyboard.
                                        expanded -> {
                                            expanded = false
                                            keyboardRequest++
                                        }

                                        // Submits the latest text when allowed; otherwise
                                        // whitespace-only text gets the empty toast and any other
                                        // block shows the caller's toastText.
                                        isSend -> when {
                                            sendEnabled -> onSubmitState.value(sendTextState.value)
                                            !hasText -> toastHandlerState.value(emptyToast.value)
                                            else -> toastHandlerState.value(currentToastText.value)
                                        }

                                        // Reached only for the voice icon or no icon; if isEnabled
                                        // is false the tap does nothing.
                                        isEnabled -> {
                                            // The keyboard is hidden before expanding so the
                                            // overlay opens without the soft input over it.
                                            onLongPress()
                                            editTextRef.value?.let { view ->
                                                view.clearFocus()
                                                (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                                                    ?.hideSoftInputFromWindow(view.windowToken, 0)
                                            }
                                            // onFocus is called after the flag flips, so the
                                            // expanded effect and the caller see the same
                                            // transition.
                                            expanded = true
                                            onFocusState.value()
                                        }
                                    }
                                }
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // The send icon sits in a circle colored by sendEnabled; other icons fill
                        // the full icon size with no circle.
                        if (hasIcon) {
                            if (isSend) {
                                Box(
                                    modifier = Modifier
                                        .size(iconSize)
                                        .background(
                                            color = if (sendEnabled) sendBgColor else sendBgColorDisabled,
                                            shape = CircleShape
                                        ),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Image(
                                        painter = painterResource(id = iconRes),
                                        contentDescription = typeDescription,
                                        modifier = Modifier.size(arrowSize)
                                    )
                                }
                            } else {
                                Image(
                                    painter = painterResource(id = iconRes),
                                    contentDescription = typeDescription,
                                    modifier = Modifier.size(iconSize)
                                )
                            }
                        }
                    }
                }
                // Runs once when editable mode starts and does nothing if the view reference is
                // still null at that point.
                LaunchedEffect(Unit) {
                    if (singleLine) {
                        editTextRef.value?.let { view ->
                            view.requestFocus()
                            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                                ?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
                        }
                    }
                }
                // Skips the flow's current value; each later emission clears focus and hides the
                // keyboard without changing expanded. Keyed on Unit, so collection stays on the
                // first chatState instance.
                LaunchedEffect(Unit) {
                    chatState.drop(1).collect {
                        editTextRef.value?.let { view ->
                            view.clearFocus()
                            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                                ?.hideSoftInputFromWindow(view.windowToken, 0)
                        }
                    }
                }
                // Does nothing at 0; every increment requests focus and shows the keyboard.
                LaunchedEffect(keyboardRequest) {
                    if (keyboardRequest > 0) {
                        editTextRef.value?.let { view ->
                            view.requestFocus()
                            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                                ?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
                        }
                    }
                }
                // Keyed on the flow, so a new instance restarts collection and again skips its
                // current value; each later emission collapses the overlay and requests the
                // keyboard.
                LaunchedEffect(voiceState) {
                    voiceState.drop(1).collect {
                        expanded = false
                        keyboardRequest++
                    }
                }
                // Each later emission collapses the overlay and hides the keyboard, unlike
                // voiceState, which shows it.
                LaunchedEffect(uiState) {
                    uiState.drop(1).collect {
                        expanded = false
                        editTextRef.value?.let { view ->
                            view.clearFocus()
                            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                                ?.hideSoftInputFromWindow(view.windowToken, 0)
                        }
                    }
                }
            }
        }
    }
}

/** Sums a per-character weight over the text. */
fun weightedLength(text: String): Int {
    // ASCII counts 1 and anything else 2. Example: "Hi你" gives 1 + 1 + 2 = 4, and an empty string
    // gives 0.
    val charWeight: (Char) -> Int = { ch -> if (ch.code < 0x80) 1 else 2 }
    var length = 0
    // Iterates UTF-16 chars, so a character stored as a surrogate pair counts 2 + 2 = 4.
    for (index in text.indices) {
        length += charWeight(text[index])
    }
    return length
}
