/*
 * Shows a nickname input over the login background, binding the text field, tip line and submit
 * button to NicknameViewModel state and sending every edit and tap back to the view model. Once
 * the field is attached in layout, a flag flips and an effect requests focus and opens the
 * keyboard. When state.submitSuccess becomes true, the keyboard and focus are dropped, and after a
 * short delay isEditMode picks onEditFinished or onFinished. ShowToast events from uiEvent go to
 * LocalSomoToast. The bottom column is lifted by the native IME inset or, when that is zero, by an
 * animated fallback height.
 */
package feature.login.ui

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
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
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.soltarex.somo.basework.common.BaseViewModel
import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.basework.common.font.getFont
import com.soltarex.somo.basework.common.ui.toast.LocalSomoToast
import com.soltarex.somo.basework.common.utils.LocalKeyboardFallbackImeBottom
import com.soltarex.somo.feature.login.R
import com.soltarex.somo.feature.login.viewmodel.NicknameViewModel
import app.login.smscode.LoginBackgroundCompose
import app.login.smscode.LoginLogoCompose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

@Composable
fun NicknameScreen(
    /** true: 编辑昵称，确认修改后调用 onEditFinished；false: 登录流程，提交后调用 onFinished */
    isEditMode: Boolean = false,
    viewModel: NicknameViewModel = hiltViewModel(),
    onFinished: () -> Unit = {},
    onEditFinished: () -> Unit = {}
) {
    // Collection pauses while the lifecycle is below STARTED, so state changes are seen only while
    // the screen is visible.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val toastState = LocalSomoToast.current
    // 输入框布局完成后置为 true，触发请求焦点并弹出键盘
    var focusRequested by remember { mutableStateOf(false) }

    // Keyed on the flag, so this runs once for false and once more when it becomes true. Later
    // true-to-true writes from onGloballyPositioned do not relaunch it. If requestFocus throws,
    // the effect returns without showing the keyboard. A failure in show() is ignored.
    LaunchedEffect(focusRequested) {
        if (!focusRequested) return@LaunchedEffect
        try {
            focusRequester.requestFocus()
        } catch (_: Throwable) {
            return@LaunchedEffect
        }
        try {
            keyboardController?.show()
        } catch (_: Throwable) { }
    }

    // Keyed on Unit, so a single collector lives as long as the composition. Events other than
    // ShowToast are dropped.
    LaunchedEffect(Unit) {
        viewModel.uiEvent.collectLatest { event ->
            if (event is BaseViewModel.UiEvent.ShowToast) {
                toastState.show(event.message)
            }
        }
    }

    // Rerun only when submitSuccess changes. A false value does nothing, so navigation happens
    // only on the transition to true.
    LaunchedEffect(state.submitSuccess) {
        if (!state.submitSuccess) return@LaunchedEffect
        // 先收起键盘和焦点，再执行导航回调
        keyboardController?.hide()
        focusManager.clearFocus()
        // 稍作延迟后再导航
        delay(50)
        if (isEditMode) onEditFinished() else onFinished()
    }

    LoginBackgroundCompose {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(Unit) {
                    // A tap on any part of the box that does not consume it closes the keyboard.
                    // force = false leaves focus in place if the focused node declines to release
                    // it.
                    detectTapGestures {
                        focusManager.clearFocus(force = false)
                        keyboardController?.hide()
                    }
                }
        ) {
            LoginLogoCompose(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 127.dp)
                    .size(98.dp)
            )

            val context = LocalContext.current
            // Both families resolve fonts through the app's SomoFont helper. Medium is used for
            // the input, the "@" prefix and the placeholder. Regular is used for the tip line.
            val pfMedium = FontFamily(context.getFont(SomoFont.PING_FANG_SC_MEDIUM))
            val pfRegular = FontFamily(context.getFont(SomoFont.PING_FANG_SC_REGULAR))
            val density = LocalDensity.current
            val imeInsets = WindowInsets.ime
            // This is the native keyboard height in pixels. It is zero whenever the system reports
            // no IME inset.
            val imeBottom = imeInsets.getBottom(density)
            // 无原生 IME 时用 fallback 底边距
            val keyboardFallbackImeBottom = LocalKeyboardFallbackImeBottom.current
            // The fallback applies only when the native inset is zero and the fallback is
            // positive. For example, imeBottom 0 and a fallback of 300 px at density 2.75 give
            // about 109.1 dp. With imeBottom 800 the target is 0, so imePadding alone lifts the
            // column and the two are never added. Negative or zero fallbacks give 0.
            val fallbackImeBottomTargetDp =
                if (keyboardFallbackImeBottom < 0 || imeBottom != 0) 0.dp
                else if (keyboardFallbackImeBottom <= 0) 0.dp
                else with(density) { keyboardFallbackImeBottom.toDp() }
            // Animating over 280 ms makes the column slide when the fallback height appears or
            // disappears, instead of jumping.
            val fallbackImeBottomDp by animateDpAsState(
                targetValue = fallbackImeBottomTargetDp,
                animationSpec = tween(280),
                label = "fallback_ime_padding"
            )

            // The bottom paddings stack in order: native IME, then fallback, then a fixed 16 dp.
            // Because the fallback target is 0 whenever the IME inset is non-zero, at most one of
            // the first two is non-zero.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .imePadding()
                    .padding(bottom = fallbackImeBottomDp)
                    .padding(bottom = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The field shows only state.nickname. Each edit goes to onNicknameChange, so what
                // appears is whatever the view model stores back.
                BasicTextField(
                    value = state.nickname,
                    onValueChange = viewModel::onNicknameChange,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 30.dp)
                        .focusRequester(focusRequester)
                        .onGloballyPositioned { coordinates ->
                            if (coordinates.isAttached) focusRequested = true
                        },
                    textStyle = TextStyle(
                        color = colorResource(R.color.login_input_text),
                        fontSize = 24.sp,
                        fontFamily = pfMedium
                    ),
                    singleLine = true,
                    decorationBox = { innerTextField ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // The "@" is drawn in the hint color ahead of the inner field. It is
                            // decoration and never part of the nickname value.
                            Text(
                                text = "@",
                                style = TextStyle(
                                    color = colorResource(R.color.login_input_hint),
                                    fontSize = 24.sp,
                                    fontFamily = pfMedium
                                )
                            )
                            innerTextField()
                            // The placeholder sits after the empty inner field and is shown only
                            // while the nickname is empty.
                            if (state.nickname.isEmpty()) {
                                Text(
                                    text = stringResource(R.string.ob_nickname_placeholder),
                                    style = TextStyle(
                                        color = colorResource(R.color.login_input_hint),
                                        fontSize = 24.sp,
                                        fontFamily = pfMedium
                                    )
                                )
                            }
                        }
                    }
                )

                Spacer(modifier = Modifier.height(10.dp))

                // A 0.8 dp underline with the same 30 dp horizontal inset as the field, so both
                // line up.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 30.dp)
                        .height(0.8.dp)
                        .background(colorResource(R.color.login_nickname_underline))
                )

                Spacer(modifier = Modifier.height(14.dp))

                // The tip text comes from state. isTipError switches it between the error and
                // normal colors.
                Text(
                    text = state.tipText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 30.dp),
                    color = if (state.isTipError) {
                        colorResource(R.color.login_nickname_tip_error)
                    } else {
                        colorResource(R.color.login_nickname_tip_normal)
                    },
                    fontSize = 12.sp,
                    fontFamily = pfRegular
                )

                Spacer(modifier = Modifier.height(26.dp))

                // The button is disabled while a request is loading, which blocks a second submit,
                // as well as whenever the view model reports the nickname as not submittable.
                // isEditMode only changes the label here. The callback choice after success is
                // made in the submitSuccess effect.
                LoginButtonCompose(
                    text = if (isEditMode) "确认修改" else "马上见面",
                    enabled = state.isSubmitEnabled && !state.isLoading,
                    onClick = viewModel::onSubmit
                )
            }
        }
    }
}
