/*
 * Renders the onboarding nickname step: a text field and a round send button laid out above the
 * keyboard, plus a user chat bubble showing the nickname once input is locked.
 * OnboardingNicknameScreen collects the view model's state and toast events, then hands submit,
 * done and reset callbacks to OnboardingNicknameContent. The content treats isLoading or
 * submitSuccess as a lock and drives several timelines with launched effects. After a successful
 * submit it waits for the input timeline to reach 820, plays a haptic tap and passes the nickname
 * on. The keyboard offset blends live IME insets with a fallback bottom value, and the leaving
 * flag blocks submits while the screen is being left.
 */
package login.ui

import android.graphics.Paint
import android.view.HapticFeedbackConstants
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imeAnimationSource
import androidx.compose.foundation.layout.imeAnimationTarget
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.soltarex.somo.basework.common.R
import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.basework.common.font.getFont
import com.soltarex.somo.basework.common.track.uba.TrackUbaPage
import com.soltarex.somo.basework.common.ui.BubbleBackgroundFactory
import com.soltarex.somo.basework.common.ui.BubbleTextView
import com.soltarex.somo.basework.common.ui.toast.LocalSomoToast
import com.soltarex.somo.basework.common.utils.LocalKeyboardFallbackImeBottom
import com.soltarex.somo.feature.login.R as LoginR
import com.soltarex.somo.feature.login.viewmodel.NicknameViewModel
import kotlinx.coroutines.flow.first
import app.load.NicknameUiState

@Composable
fun OnboardingNicknameScreen(
    onNicknameDone: (String) -> Unit,
    onBack: () -> Unit,
    backMode: Boolean,
    viewModel: NicknameViewModel = hiltViewModel()
) {
    // Lifecycle-aware collection, so each new NicknameUiState recomposes the screen; the submit
    // lambda reads uiState.nickname from here at click time.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val toastState = LocalSomoToast.current
    val context = LocalContext.current
    // The done lambda can run from a LaunchedEffect started in an earlier composition, so holding
    // the callback in updated state makes it call the current onNicknameDone instead of the first
    // one captured.
    val onNicknameDoneState = rememberUpdatedState(onNicknameDone)
    // Set true on back and on done, and cleared only by the reset callback; while it is true the
    // submit lambda does nothing, so a tap during navigation cannot start a second submit.
    val leaving = remember { mutableStateOf(false) }
    TrackUbaPage("new_naming_page", "on_boarding_page", 122457, 122458)
    // The keyboard is hidden and focus cleared before onBack, so the keyboard does not stay over
    // the next screen; leaving is set first so a pending submit tap is ignored.
    BackHandler {
        keyboardController?.hide()
        focusManager.clearFocus()
        leaving.value = true
        onBack()
    }
    // Keyed on the view model, so the collector restarts only when a different instance is
    // supplied; each emitted message is shown as a toast.
    LaunchedEffect(viewModel) {
        viewModel.toastEvents.collect { message -> toastState.show(message) }
    }
    // Arguments map by position: updateNickname becomes pad, the submit lambda becomes
    // dismissWindow, an empty lambda becomes dismissKeyboard, the done lambda becomes clearDone
    // and the reset lambda becomes onConfirm.
    OnboardingNicknameContent(
        uiState,
        viewModel::updateNickname,
        {
            if (!leaving.value) {
                // submitNickname may return a message; a non-null result is shown as a toast right
                // away, and null shows nothing.
                viewModel.submitNickname(context, uiState.nickname)?.let { message -> toastState.show(message) }
            }
        },
        {},
        backMode,
        { nickname ->
            leaving.value = true
            onNicknameDoneState.value(nickname)
        },
        {
            // Clears leaving and the view model's submit state, which makes submits possible
            // again.
            leaving.value = false
            viewModel.resetSubmitState()
        }
    )
}

@Composable
internal fun OnboardingBackground(modifier: Modifier = Modifier, backdropDimmed: Boolean = true) {
    // Delegates to OnboardingImageBackdrop with the onboarding background drawable; dimming is on
    // unless the caller turns it off.
    OnboardingImageBackdrop(LoginR.drawable.ob_background, modifier, backdropDimmed)
}

/**
 * slideDistance is phaseProgress of the typing offset with 1450 and 850, and it is scaled by one
 * minus phaseProgress of the enter progress with 0 and 220. The caller multiplies the result by
 * the bubble height in translationY, so it acts as a fraction of the height. When the second
 * phaseProgress returns 1, the result is 0 whatever the distance.
 */
internal fun calcBubbleOffset(typingOffsetPx: State<Float>, typingEnterProgress: State<Float>): Float {
    val slideDistance: Float = phaseProgress(typingOffsetPx.value, 1450, 850)
    return (1f - phaseProgress(typingEnterProgress.value, 0, 220)) * slideDistance
}

/**
 * 聊天气泡组件：背景使用原生 Drawable 绘制
 */
@Composable
private fun OnboardingChatBubble(
    text: String,
    font: FontFamily,
    isUserBubble: Boolean,
    sizeModifier: Modifier
) {
    val context = LocalContext.current
    val current = LocalDensity.current
    val textSize = dimensionResource(R.dimen.bubble_text_size)
    // The typeface is remembered per context, so the font is not loaded again on each
    // recomposition.
    val typeface = remember(context) { getFont(context, SomoFont.PING_FANG_SC_REGULAR) }
    val textSizePx: Float = with(current) { textSize.toPx() }
    // This Paint is only used to measure the optical padding delta; it is rebuilt when the
    // typeface or pixel size changes.
    val paint = remember(typeface, textSizePx) {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            setTypeface(typeface)
            setTextSize(textSizePx)
        }
    }
    val opticalPadDelta: Int = remember(paint) { BubbleTextView.opticalPaddingDelta(paint) }
    val padding = dimensionResource(R.dimen.bubble_padding_horizontal)
    val bubbleFactory = BubbleBackgroundFactory
    // The factory returns the maximum text width in pixels, which is converted to dp so it can be
    // added to the dp padding.
    val textMaxWidth = with(current) { bubbleFactory.calcBubbleTextMaxWidth(context).toDp() }
    // 按内容自适应宽度，最大到预设文本宽度+padding
    val maxBubbleWidth = 2 * padding + textMaxWidth
    // Modifier order matters: the width cap and minimum size apply first, then the background is
    // drawn behind the full bounds, and padding is applied inside that drawn area.
    val bubbleMod = sizeModifier
        .widthIn(max = maxBubbleWidth)
        .defaultMinSize(
            minWidth = dimensionResource(R.dimen.bubble_min_width),
            minHeight = dimensionResource(R.dimen.bubble_min_height)
        )
        .onboardingBubbleBackground(isUserBubble)
        .padding(horizontal = padding, vertical = dimensionResource(R.dimen.bubble_padding_vertical))
    Box(modifier = bubbleMod, contentAlignment = Alignment.Center) {
        // Top gets the negated delta and bottom gets the delta, each clamped at zero, so only one
        // side is padded. For example, a delta of 3 gives top 0 and bottom 3px, and a delta of -2
        // gives top 2px and bottom 0.
        val adjustTop: Int = -opticalPadDelta
        val adjustBottom: Int = opticalPadDelta
        val textColor = colorResource(if (isUserBubble) R.color.bubble_user_text else R.color.bubble_ai_text)
        BasicText(
            text = text,
            modifier = Modifier.padding(
                top = with(current) { (if (adjustTop < 0) 0 else adjustTop).toDp() },
                bottom = with(current) { (if (adjustBottom < 0) 0 else adjustBottom).toDp() }
            ),
            style = TextStyle(
                color = textColor,
                fontSize = with(current) { textSize.toSp() },
                fontWeight = FontWeight.Normal,
                fontFamily = font,
                letterSpacing = 0.sp,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            )
        )
    }
}

@Composable
private fun Modifier.onboardingBubbleBackground(isUserBubble: Boolean): Modifier {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // The drawable is cached per context, configuration and bubble side, so a configuration change
    // builds a new one.
    val background = remember(context, configuration, isUserBubble) {
        if (isUserBubble) {
            BubbleBackgroundFactory.createUserBubbleBackground(context)
        } else {
            BubbleBackgroundFactory.createAIBubbleBackground(context)
        }
    }
    return drawBehind {
        // Bounds are reset on every draw to the current size, because the cached drawable is
        // reused across draws while the bubble's size can change.
        background.setBounds(0, 0, size.width.toInt(), size.height.toInt())
        background.draw(drawContext.canvas.nativeCanvas)
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun OnboardingNicknameContent(
    stateX: NicknameUiState,
    pad: (String) -> Unit,
    dismissWindow: () -> Unit,
    dismissKeyboard: () -> Unit,
    backMode: Boolean,
    clearDone: (String) -> Unit,
    onConfirm: () -> Unit
) {
    val isLoading: Boolean = stateX.isLoading
    val submitSuccess: Boolean = stateX.submitSuccess
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val focusRequester = remember { FocusRequester() }
    val interactionSource = remember { MutableInteractionSource() }
    val dismissKeyboardState = rememberUpdatedState(dismissKeyboard)
    val editorFocused = remember { mutableStateOf(false) }
    // The focus effect waits until this value reaches 2300, and the bubble canvas draws only once
    // phaseProgress of it over 0 and 1450 is above zero.
    val imeVisible = rememberPhaseTimeline(2300, false)
    // 加载中或提交成功后锁定输入
    val inputLocked: Boolean = isLoading || submitSuccess
    // Lets long-running effects and collectors read the current lock instead of the value from
    // when they started.
    val inputLockedState = rememberUpdatedState(inputLocked)
    // Acts only when unlocked and the nickname is not blank: it clears focus, hides the keyboard,
    // then calls dismissWindow, which the screen fills with the submit lambda.
    val onSend: () -> Unit = {
        if (!inputLocked && stateX.nickname.isNotBlank()) {
            focusManager.clearFocus()
            keyboardController?.hide()
            dismissWindow()
        }
    }
    val submitActionEnabled = rememberPhaseTimeline(220, inputLocked)
    // Drives the text field alpha as one minus phaseProgress over 0 and 820, and the success
    // effect waits for it to reach 820.
    val inputFieldEnabled = rememberPhaseTimeline(820, inputLocked)
    val sendClickState = rememberUpdatedState(onConfirm)
    val confirmRequestedState = rememberUpdatedState(clearDone)
    // Four layers are remembered separately; the canvas draws all four, while only index 0 is
    // recorded, by the user bubble.
    val graphicsLayers = listOf(
        rememberGraphicsLayer(),
        rememberGraphicsLayer(),
        rememberGraphicsLayer(),
        rememberGraphicsLayer()
    )
    // Holders are built once, from the layers of the first composition.
    val bubbleLayers = remember { graphicsLayers.map { BubbleLayerHolder(it) } }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Lifecycle state as compose state, so the effects keyed on it run again on every transition.
    val lifecycleState = lifecycle.currentStateFlow.collectAsState()
    val typingKickoffTrigger = remember { mutableStateOf(false) }
    val view = LocalView.current
    // Runs when loading or lifecycle state changes. If neither loading nor success holds, the
    // lifecycle is resumed and the input timeline is above zero, it calls onConfirm, which the
    // screen fills with the reset of leaving and submit state.
    LaunchedEffect(isLoading, lifecycleState.value) {
        if (stateX.isLoading || stateX.submitSuccess) return@LaunchedEffect
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return@LaunchedEffect
        if (lifecycleState.value == Lifecycle.State.RESUMED && inputFieldEnabled.value > 0f) {
            sendClickState.value()
        }
    }
    // On success while resumed, it waits for the input timeline to reach 820, then plays a
    // keyboard-tap haptic and calls clearDone with the nickname. Leaving RESUMED changes the key
    // and cancels the wait, and returning to RESUMED starts it again.
    LaunchedEffect(submitSuccess, lifecycleState.value) {
        if (!stateX.submitSuccess || lifecycleState.value != Lifecycle.State.RESUMED) return@LaunchedEffect
        typingKickoffTrigger.value = true
        snapshotFlow { inputFieldEnabled.value }.first { it >= 820f }
        view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
        confirmRequestedState.value(stateX.nickname)
    }
    // Runs on every focus change. When the editor is unfocused and input is unlocked, it waits for
    // imeVisible to reach 2300, then requests focus and shows the keyboard. The lock is checked
    // only before the wait.
    LaunchedEffect(editorFocused.value) {
        if (editorFocused.value || inputLockedState.value) return@LaunchedEffect
        snapshotFlow { imeVisible.value }.first { it >= 2300f }
        focusRequester.requestFocus()
        keyboardController?.show()
    }
    // Each press release on the text field while unlocked calls dismissKeyboard, which the screen
    // passes as an empty lambda.
    LaunchedEffect(interactionSource) {
        interactionSource.interactions.collect { interaction ->
            if (interaction is PressInteraction.Release && !inputLockedState.value) {
                dismissKeyboardState.value()
            }
        }
    }
    val context = LocalContext.current
    val nicknameFontFamily = remember(context) {
        FontFamily(getFont(context, SomoFont.PING_FANG_SC_REGULAR))
    }
    val density = LocalDensity.current

    // 输入区底部的键盘高度，键盘回退检测值作为兜底
    val imeDensity = LocalDensity.current
    val ime = WindowInsets.ime
    val imeAnimationSource = WindowInsets.imeAnimationSource
    val imeAnimationTarget = WindowInsets.imeAnimationTarget
    // Negative fallback values are clamped to zero.
    val fallbackImeBottom: Int = LocalKeyboardFallbackImeBottom.current.coerceAtLeast(0)
    val imePhaseState = remember { mutableStateOf(ImePhase.IDLE) }
    // Holds the keyboard bottom in pixels, so it can be snapped to live inset values or animated
    // toward the fallback.
    val imePosition = remember { Animatable(0f) }
    val imeFallbackBottom = remember { mutableIntStateOf(0) }
    val lastRealImeBottomPx = rememberUpdatedState(fallbackImeBottom)
    // Each live IME bottom sample snaps the position to the larger of that sample and the
    // fallback; for example, a bottom of 400 with a fallback of 600 snaps to 600. When the live
    // bottom equals the animation target, the phase is set to IDLE.
    LaunchedEffect(ime, imeAnimationTarget, imeDensity) {
        snapshotFlow { ime.getBottom(imeDensity) }.collect { bottom ->
            if (bottom == imeAnimationTarget.getBottom(imeDensity)) {
                imePhaseState.value = ImePhase.IDLE
            }
            imePosition.snapTo(maxOf(bottom, lastRealImeBottomPx.value).toFloat())
        }
    }
    // While the phase is IDLE, it copies the fallback and animates toward it; a new run cancels
    // any animation still in progress.
    LaunchedEffect(fallbackImeBottom, imePhaseState.value) {
        if (imePhaseState.value == ImePhase.IDLE) {
            imeFallbackBottom.intValue = fallbackImeBottom
            imePosition.animateTo(fallbackImeBottom.toFloat())
        }
    }
    // The remember keys leave out the phase and the fallback, but derivedStateOf tracks the states
    // it reads. Example: with a real bottom of 300, source 0, target 800 and position 500, the
    // result is max(300, 0, 500) = 500. With a real bottom of 0 while IDLE, a copy of 0 and a
    // fallback of 500 give 500.
    val imeBottom = remember(ime, imeAnimationSource, imeAnimationTarget, imeDensity) {
        derivedStateOf {
            val realBottom = ime.getBottom(imeDensity)
            if (realBottom > 0 || imePhaseState.value != ImePhase.IDLE) {
                maxOf(
                    realBottom,
                    minOf(imeAnimationSource.getBottom(imeDensity), imeAnimationTarget.getBottom(imeDensity)),
                    imePosition.value.toInt()
                )
            } else {
                maxOf(imeFallbackBottom.intValue, lastRealImeBottomPx.value)
            }
        }
    }

    // Converts the dimension to sp through density, so the field text matches the bubble text
    // size.
    val bubbleTextSize = with(density) { dimensionResource(R.dimen.bubble_text_size).toSp() }
    val bubbleRadius = dimensionResource(LoginR.dimen.ob_bubble_radius)
    val sendTouchSize = dimensionResource(LoginR.dimen.ob_send_touch_size)
    // Example: an end gap of 16dp with a 48dp touch area and a 32dp circle gives 16 - 8 = 8dp.
    val sendCircleSize = dimensionResource(LoginR.dimen.ob_send_circle_size)
    // 触控区比圆形按钮大，末端间距扣掉两者差值的一半
    val sendEndGap = dimensionResource(LoginR.dimen.ob_send_end_gap) - (sendTouchSize - sendCircleSize) / 2
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(inputLocked) {
                detectTapGestures {
                    if (!inputLocked) {
                        focusManager.clearFocus()
                        keyboardController?.hide()
                    }
                }
            }
    ) {
        if (backMode) {
            OnboardingBackground()
        }
        NicknameLayout(
            imeBottom,
            inputLocked,
            Modifier.fillMaxSize(),
            {
                // Draws every recorded bubble layer only once phaseProgress of imeVisible over 0
                // and 1450 is above zero; before that, nothing is drawn.
                Canvas(Modifier.fillMaxSize()) {
                    if (phaseProgress(imeVisible.value, 0, 1450) > 0f) {
                        bubbleLayers.forEach { holder -> drawLayer(holder.layer) }
                    }
                }
            }
        ) {
            // Read inside the graphicsLayer block and multiplied by the bubble height there.
            val bubbleOffset = calcBubbleOffset(imeVisible, submitActionEnabled)
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Bottom
            ) {
                // The bubble appears only while input is locked and the nickname is not empty.
                if (inputLocked && stateX.nickname.isNotEmpty()) {
                    OnboardingChatBubble(
                        stateX.nickname,
                        nicknameFontFamily,
                        true,
                        Modifier
                            .align(Alignment.End)
                            .graphicsLayer { translationY = bubbleOffset * size.height }
                            .drawWithContent {
                                // The bubble content is recorded into layer 0 and then drawn, so
                                // the background canvas can draw the same pixels again.
                                val layer = bubbleLayers[0].layer
                                layer.record { this@drawWithContent.drawContent() }
                                drawLayer(layer)
                            }
                    )
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(end = sendEndGap),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Disabled while locked; each edit goes to pad, which the screen fills with
                    // updateNickname.
                    BasicTextField(
                        value = stateX.nickname,
                        onValueChange = pad,
                        modifier = Modifier
                            .weight(1f)
                            .clip(RoundedCornerShape(bubbleRadius))
                            .graphicsLayer { alpha = 1f - phaseProgress(inputFieldEnabled.value, 0, 820) }
                            .focusRequester(focusRequester)
                            .onFocusChanged { editorFocused.value = it.isFocused },
                        enabled = !inputLocked,
                        textStyle = TextStyle(fontFamily = nicknameFontFamily, fontSize = bubbleTextSize),
                        interactionSource = interactionSource
                    )
                    // The touch area has no indication and no interaction source; onSend itself
                    // checks the lock and the blank nickname.
                    Box(
                        modifier = Modifier
                            .size(sendTouchSize)
                            .clickable(interactionSource = null, indication = null, onClick = onSend),
                        contentAlignment = Alignment.Center
                    ) {
                        // The visible circle is smaller than its touch box and is centred in it.
                        Box(
                            Modifier
                                .size(sendCircleSize)
                                .background(colorResource(R.color.bubble_user_text), CircleShape)
                        )
                    }
                }
            }
        }
    }
}
