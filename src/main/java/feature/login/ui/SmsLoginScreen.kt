/*
 * Builds the SMS login screen in Compose. SmsLoginScreen collects the view model's state, shows
 * toasts for its UI events, and calls onSubmit once state.smsSent turns true. It draws
 * SmsLoginContent on the login background and hands it the agreement and focus MutableStates.
 * Writes through those states open the agreement BlurDialog or start the focus effect; this screen
 * only ever sets them back to false. PhoneInputRowCompose and LoginButtonCompose are styled
 * pieces: a rounded area-code and phone row, and a full-width button whose colours follow enabled.
 */
package feature.login.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.login.smscode.LoginBackgroundCompose
import app.onboarding.AgreementType
import com.soltarex.somo.basework.common.BaseViewModel
import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.basework.common.font.getFont
import com.soltarex.somo.basework.common.ui.BlurDialog
import com.soltarex.somo.basework.common.ui.toast.LocalSomoToast
import com.soltarex.somo.feature.login.R
import com.soltarex.somo.feature.login.viewmodel.SmsLoginViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

@Composable
fun SmsLoginScreen(
    showAgreement: Boolean = false,
    viewModel: SmsLoginViewModel = hiltViewModel(),
    onDismiss: () -> Unit = {},
    onSubmit: () -> Unit = {},
    onEvent: (AgreementType) -> Unit = {}
) {
    // Lifecycle-aware collection, so state only updates while the lifecycle is at least STARTED.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current // 控制键盘显示隐藏
    val focusManager = LocalFocusManager.current // 控制焦点
    val somoToast = LocalSomoToast.current
    val agreementDialogState = remember { mutableStateOf(false) }
    var showAgreementDialog by agreementDialogState
    val focusRequestState = remember { mutableStateOf(false) }
    var shouldRequestFocus by focusRequestState

    // Reruns each time shouldRequestFocus changes. The 100 ms delay gives the phone field time to
    // attach its FocusRequester. If requestFocus throws, the effect returns early, so the keyboard
    // is only shown after focus succeeds; errors from show() are ignored.
    LaunchedEffect(shouldRequestFocus) {
        if (shouldRequestFocus) {
            delay(100)
            runCatching { focusRequester.requestFocus() }.onFailure { return@LaunchedEffect }
            runCatching { keyboardController?.show() }
        }
    }

    // Keyed on Unit, so one collector lives as long as this composable. Only ShowToast is handled;
    // every other event type is dropped.
    LaunchedEffect(Unit) {
        viewModel.uiEvent.collectLatest { event ->
            when (event) {
                is BaseViewModel.UiEvent.ShowToast -> {
                    somoToast.show(event.message)
                }

                else -> Unit
            }
        }
    }

    // smsSent is reset to false and smsCode is cleared right after onSubmit, so the same true
    // value cannot fire onSubmit again. The rerun caused by the key changing back to false is
    // skipped by the if.
    LaunchedEffect(state.smsSent) {
        if (state.smsSent) {
            onSubmit()
            viewModel.mutableState.update { it.copy(smsSent = false, smsCode = "") }
        }
    }

    Scaffold(
        modifier = Modifier,
        containerColor = Color.Transparent,
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { innerPadding ->
        LoginBackgroundCompose {
            // uiState is a second lifecycle-aware State from the same flow, not the delegated
            // state above. The two MutableStates go in under the names isAgreed and
            // isAgreementShown, which is how the content can open the dialog or start the focus
            // effect.
            SmsLoginContent(
                contentPadding = innerPadding,
                viewModel = viewModel,
                uiState = viewModel.state.collectAsStateWithLifecycle(),
                onAgreementClick = onEvent,
                isAgreed = agreementDialogState,
                isAgreementShown = focusRequestState,
                focusManager = focusManager,
                focusRequester = focusRequester,
                keyboardController = keyboardController,
            )
        }
    }

    // On confirm, the dialog hides, the agreement is marked checked, and then sendSmsCode is
    // called, in that order. Dismiss only hides it and leaves the agreement unchanged.
    if (showAgreementDialog) {
        BlurDialog(
            message = "请阅读并同意以下条款",
            cancelText = "取消",
            confirmText = "确定并同意",
            confirmButtonColor = Color(0xFF333333),
            confirmTextColor = Color(0xFFFFFFFF),
            onDismiss = { showAgreementDialog = false },
            onConfirm = {
                showAgreementDialog = false
                viewModel.setAgreementChecked(true)
                viewModel.sendSmsCode()
            }
        )
    }
}





@Composable
fun PhoneInputRowCompose(
    areaCode: String,
    phone: String,
    onAreaCodeChange: (String) -> Unit,
    onPhoneChange: (String) -> Unit,
    focusRequester: FocusRequester,
    onSubmit: () -> Unit = {},
) {
    val context = LocalContext.current
    val pingFangBold = FontFamily(
        context.getFont(SomoFont.PING_FANG_SC_SEMIBOLD)
    )

    val pingFangRegular = FontFamily(
        context.getFont(SomoFont.PING_FANG_SC_REGULAR)
    )
    // Modifier order matters here. The outer 30dp padding comes before clip and background, so the
    // rounded grey box is inset from the screen edges. The 20dp padding after background spaces
    // the content inside the box.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 30.dp)
            .height(56.dp)
            .clip(RoundedCornerShape(24.dp))
            .background(colorResource(R.color.login_input_bg))
            .padding(horizontal = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The plus sign is fixed text, so it is never part of areaCode.
        Text(
            text = "+",
            fontSize = 17.sp,
            color = colorResource(R.color.login_input_text),
            fontFamily = pingFangBold
        )
        // Fixed at 40dp wide. Each edit goes to onAreaCodeChange as is, with no filtering or
        // length limit here.
        BasicTextField(
            value = areaCode,
            onValueChange = onAreaCodeChange,
            modifier = Modifier.width(40.dp),
            textStyle = TextStyle(
                color = colorResource(R.color.login_input_text),
                fontSize = 17.sp,
                fontFamily = pingFangBold
            ),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true
        )
        Spacer(Modifier.width(8.dp))
        // 竖线
        Box(
            Modifier
                .width(1.dp)
                .height(20.dp)
                .background(colorResource(R.color.login_input_divider))
        )
        Spacer(Modifier.width(12.dp))

        // Takes the width left after the area code and divider. It carries the shared
        // focusRequester that the screen's focus effect targets.
        BasicTextField(
            modifier = Modifier
                .weight(1f)
                .focusRequester(focusRequester)
                .onGloballyPositioned {
                    // Called on every global positioning pass while attached, not just once, so
                    // onSubmit may run many times.
                    if (it.isAttached) {
                        onSubmit()
                    }
                },
            value = phone,
            onValueChange = onPhoneChange,
            textStyle = TextStyle(
                color = colorResource(R.color.login_input_text),
                fontSize = 17.sp,
                fontFamily = pingFangBold
            ),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
            decorationBox = { innerTextField ->
                PhoneInputPlaceholderContent(
                    phone = phone,
                    fontFamily = pingFangRegular,
                )(innerTextField)
            }
        )
    }
}

@Composable
fun LoginButtonCompose(text: String, enabled: Boolean, onClick: () -> Unit) {
    val context = LocalContext.current
    val pingFangBold = FontFamily(
        context.getFont(SomoFont.PING_FANG_SC_SEMIBOLD)
    )
    // Clip comes before background at 245, so the coloured fill gets the 20dp rounded corners,
    // inset 30dp on each side.
    val buttonModifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 30.dp)
        .height(58.dp)
        .clip(RoundedCornerShape(20.dp))

    // With enabled false, TextButton ignores clicks, and both the background and the text switch
    // to the disabled colours.
    val buttonBackground = if (enabled) {
        colorResource(R.color.login_btn_enabled_bg)
    } else {
        colorResource(R.color.login_btn_disabled_bg)
    }

    TextButton(
        onClick = onClick,
        enabled = enabled,
        modifier = buttonModifier.background(buttonBackground),
    ) {
        Text(
            text = text,
            color = if (enabled) {
                colorResource(R.color.login_btn_text)
            } else {
                colorResource(R.color.login_btn_disabled_text)
            },
            fontSize = 16.sp,
            fontFamily = pingFangBold
        )
    }
}
