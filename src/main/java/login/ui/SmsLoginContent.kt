/*
 * Lays out the SMS login screen with a logo at a fixed offset from the top and a bottom-anchored
 * column holding the phone row, the login button and the agreement view. The column rises with the
 * keyboard, and a spinner covers the screen while loading. Values are read from uiState and edits
 * go to the view model, while the caller owns errorVisible and captchaVisible and this function
 * only sets them. Keyboard height comes from the IME inset, or from a fallback value when the
 * inset reads zero. Its ratio to the tallest height seen so far narrows the gap below the button.
 */
package login.ui

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp

import app.load.SmsLoginUiState
import app.login.model.AgreementDocument
import com.soltarex.somo.basework.common.utils.LocalKeyboardFallbackImeBottom
import com.soltarex.somo.feature.login.R
import com.soltarex.somo.feature.login.viewmodel.SmsLoginViewModel
import login.ui.component.AgreementViewCompose
import login.ui.component.LoginLogoCompose

/**
 * 短信登录页面内容
 * 包含Logo、表单、协议等UI组件
 */
@Composable
fun SmsLoginContent(
    contentPadding: PaddingValues,
    focusManager: FocusManager,
    keyboardController: SoftwareKeyboardController?,
    viewModel: SmsLoginViewModel,
    focusRequester: FocusRequester,
    uiState: State<SmsLoginUiState>,
    onLinkClick: (AgreementDocument) -> Unit,
    errorVisible: MutableState<Boolean>,
    captchaVisible: MutableState<Boolean>
) {
    val density = LocalDensity.current
    // 键盘高度（像素）；IME inset 为 0 时改用回退检测到的键盘高度。
    val imeBottomRaw = WindowInsets.ime.getBottom(density)
    // A negative value means no fallback is available. The fallback replaces the inset only when
    // the inset is exactly 0.
    val fallbackImeBottom = LocalKeyboardFallbackImeBottom.current
    // For example, with an inset of 0 and a fallback of 800 the result is 800; with an inset of
    // 600 the result is 600 whatever the fallback is.
    val imeBottomPx =
        if (fallbackImeBottom >= 0 && imeBottomRaw == 0) {
            fallbackImeBottom
        } else {
            imeBottomRaw
        }
    // The remembered peak only ever grows and is never reset, so the fraction is relative to the
    // tallest keyboard seen while this composable stays in composition.
    val maxImeHeightPx = remember { mutableIntStateOf(0) }
    // Writing state during composition schedules another recomposition, which then reads the new
    // peak.
    if (imeBottomPx > maxImeHeightPx.intValue) {
        maxImeHeightPx.intValue = imeBottomPx
    }
    // 键盘可见占比：0 = 键盘收起，1 = 完全展开。用于调整登录按钮与协议之间的间距
    val keyboardFraction =
        if (maxImeHeightPx.intValue > 0) {
            (imeBottomPx.toFloat() / maxImeHeightPx.intValue).coerceIn(0f, 1f)
        } else {
            0f
        }
    // For example, with a peak of 900 px and a current height of 450 px, the fraction is 0.5 and
    // the gap is 23dp.
    val bottomExtraGap = lerp(26.dp, 20.dp, keyboardFraction)
    // The target is nonzero only when the fallback is positive and the IME inset is 0. This way
    // imePadding and this padding never both add height, and the 280 ms tween smooths the change
    // in both directions.
    val fallbackImeBottomDp by animateDpAsState(
        targetValue =
            if (fallbackImeBottom >= 0 && imeBottomRaw == 0 && fallbackImeBottom > 0) {
                with(density) { fallbackImeBottom.toDp() }
            } else {
                0.dp
            },
        animationSpec = tween(durationMillis = 280),
        label = "fallback_ime_padding",
    )

    // pointerInput is keyed on Unit, so the tap handler keeps the focusManager and
    // keyboardController from its first composition.
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .padding(contentPadding)
                .pointerInput(Unit) {
                    // 点击空白处清除焦点并收起键盘
                    detectTapGestures(
                        onTap = {
                            focusManager.clearFocus()
                            keyboardController?.hide()
                        },
                    )
                },
        contentAlignment = Alignment.TopStart,
    ) {
        // Logo 固定在屏幕顶部，图标尺寸固定 (y=127→225dp, w=98dp, h=98dp)
        LoginLogoCompose(
            modifier =
                Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 127.dp)
                    .size(98.dp),
        )

        // 表单容器（贴底部，键盘弹出时跟随键盘移动）
        Column(
            modifier =
                Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .imePadding()
                    .padding(bottom = fallbackImeBottomDp)
                    .padding(bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The last callback only sets errorVisible to true; PhoneInputRowCompose decides when
            // it is invoked.
            PhoneInputRowCompose(
                uiState.value.areaCode,
                uiState.value.phoneNumber,
                viewModel::updateAreaCode,
                viewModel::updatePhoneNumber,
                focusRequester,
                { errorVisible.value = true },
            )

            // 手机号表格与登录按钮固定间距 26dp。
            Spacer(Modifier.height(26.dp))

            // The button stays disabled while a request is loading, even when the form is
            // otherwise enabled.
            val isLoginEnabled =
                uiState.value.isLoginButtonEnabled && !uiState.value.isLoading

            // Set when a send is started from this button; the captcha opens once the state turns
            // successful afterwards.
            val awaitingCode = remember { mutableStateOf(false) }
            // The effect reruns only when isSuccess changes value. A success that arrives without
            // a send from this button does not open the captcha, because awaitingCode is still
            // false. If isSuccess is already true when the button is tapped, the captcha waits
            // until isSuccess goes false and then true again.
            LaunchedEffect(uiState.value.isSuccess) {
                if (uiState.value.isSuccess && awaitingCode.value) {
                    awaitingCode.value = false
                    captchaVisible.value = true
                }
            }

            // The lambda is remembered per uiState and viewModel. awaitingCode is a remembered
            // state object, so the captured reference stays valid across recompositions.
            LoginButtonCompose(
                enabled = isLoginEnabled,
                onClick =
                    remember(uiState, viewModel) {
                        // The captcha opens from the effect above when isSuccess becomes true
                        // after this send.
                        sendVerificationCode@{
                            // The flag is raised before the request starts, so a success reported
                            // during the send call is still matched by the effect.
                            awaitingCode.value = true
                            viewModel.sendVerificationCode()
                        }
                    },
            )

            // The gap shrinks from 26dp with the keyboard closed to 20dp with the keyboard fully
            // open.
            Spacer(Modifier.height(bottomExtraGap))

            // The three documents are always passed in this fixed order; onLinkClick receives
            // whichever one the user opens.
            AgreementViewCompose(
                isAgreementChecked = uiState.value.isAgreementChecked,
                agreementDocs =
                    listOf(
                        AgreementDocument.USER_AGREEMENT,
                        AgreementDocument.PRIVACY_POLICY,
                        AgreementDocument.CHILD_PROTECTION,
                    ),
                onToggleAgreement = viewModel::updateAgreementChecked,
                onOpenAgreement = onLinkClick,
            )
        }

        // 加载状态
        if (uiState.value.isLoading) {
            // The overlay is declared last in the outer Box, so it draws above the logo and the
            // form.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(
                    color = colorResource(R.color.login_loading_indicator),
                )
            }
        }
    }
}
