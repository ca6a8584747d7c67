/*
 * Lays out the SMS login screen, with a logo near the top, a bottom-anchored column holding phone
 * input, login button and agreement view, and a loading overlay. Keyboard height comes from the
 * IME inset or, when that reads zero, from a fallback composition local. The largest height seen
 * so far turns the current height into a 0 to 1 progress value, which shrinks the spacing above
 * the agreement. Phone edits, button clicks and agreement toggles reach the view model through
 * adapter helpers, and taps on the background go to a focus-clearing handler.
 */
package feature.login.ui

import app.login.smscode.LoginLogoCompose
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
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
import app.onboarding.AgreementType
import app.login.smscode.AgreementView
import app.login.sms.SmsLoginUiState
import com.soltarex.somo.basework.common.utils.LocalKeyboardFallbackImeBottom
import com.soltarex.somo.feature.login.R
import com.soltarex.somo.feature.login.viewmodel.SmsLoginViewModel

@Composable
internal fun SmsLoginContent(
    contentPadding: PaddingValues,
    viewModel: SmsLoginViewModel,
    uiState: State<SmsLoginUiState>,
    onAgreementClick: (AgreementType) -> Unit,
    isAgreed: MutableState<Boolean>,
    isAgreementShown: MutableState<Boolean>,
    focusManager: FocusManager,
    focusRequester: FocusRequester,
    keyboardController: SoftwareKeyboardController?
) {
    val density = LocalDensity.current
    val imeBottom = WindowInsets.ime.getBottom(density)
    val fallbackImeBottomPx = LocalKeyboardFallbackImeBottom.current.toInt()
    // The fallback is used only when it is non-negative and the real inset is zero. With fallback
    // 800 and inset 0 the result is 800; with inset 600 it is 600 whatever the fallback is.
    val effectiveImeBottom = if (fallbackImeBottomPx >= 0 && imeBottom == 0) {
        fallbackImeBottomPx
    } else {
        imeBottom
    }
    // Remembered across recompositions and only ever raised, so it holds the tallest keyboard seen
    // on this screen.
    val maxImeBottom = remember { mutableIntStateOf(0) }
    if (effectiveImeBottom > maxImeBottom.intValue) {
        maxImeBottom.intValue = effectiveImeBottom
    }
    // The guard avoids dividing by zero before any keyboard has appeared. With max 900 and current
    // 450, progress is 0.5.
    val imeProgress = if (maxImeBottom.intValue > 0) {
        (effectiveImeBottom.toFloat() / maxImeBottom.intValue.toFloat()).coerceIn(0f, 1f)
    } else {
        0f
    }
    // This gives 26dp with the keyboard closed, 20dp when fully open, and 23dp at progress 0.5.
    val bottomSpacing = lerp(26.dp, 20.dp, imeProgress)
    // Non-zero only on the fallback path with a positive height, converted from px to dp and eased
    // over 280 ms. When the real inset is present this stays 0dp and imePadding does the lifting.
    val fallbackImePadding by animateDpAsState(
        targetValue = if (fallbackImeBottomPx >= 0 && imeBottom == 0 && fallbackImeBottomPx > 0) {
            with(density) { fallbackImeBottomPx.toDp() }
        } else {
            0.dp
        },
        animationSpec = tween(durationMillis = 280),
        label = "fallback_ime_padding"
    )
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(contentPadding)
            .pointerInput(Unit) { with(TapClearFocusHandler(focusManager, keyboardController)) { handleTaps() } }
    ) {
        LoginLogoCompose(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 127.dp)
                .size(98.dp)
        )
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .imePadding()
                .padding(bottom = fallbackImePadding)
                .padding(bottom = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            val content = uiState.value
            PhoneInputRowCompose(
                areaCode = content.areaCode,
                phone = content.phoneNumber,
                onAreaCodeChange = SmsAreaCodeUpdater(viewModel),
                onPhoneChange = SmsPhoneNumberUpdater(viewModel),
                focusRequester = focusRequester,
                onSubmit = remember(isAgreementShown) { { isAgreementShown.value = true } }
            )
            Spacer(modifier = Modifier.height(26.dp))
            LoginButtonCompose(
                text = "验证并登录",
                enabled = content.isLoginButtonEnabled && !content.isLoading,
                onClick = SmsLoginButtonClickAction(viewModel, uiState, isAgreed)
            )
            Spacer(modifier = Modifier.height(bottomSpacing))
            AgreementView(
                isChecked = content.isAgreementChecked,
                agreements = app.onboarding.AgreementType.requiredAgreements(),
                onCheckedChange = AgreementCheckedUpdater(viewModel),
                onAgreementClick = onAgreementClick
            )
        }
        // Drawn after the column inside the same Box, so the spinner overlay sits above the form.
        if (uiState.value.isLoading) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(color = colorResource(R.color.login_loading_indicator))
            }
        }
    }
}
