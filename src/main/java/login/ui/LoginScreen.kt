/*
 * Compose UI for SMS login: a styled login button, a country-code and phone input row, and the
 * screen that wires a SmsLoginViewModel to its layout and an agreement dialog. SmsLoginScreen
 * collects the view model's UI state with lifecycle awareness and forwards one-shot toast events
 * to LocalSomoToast. When smsSent turns true, it calls onSmsSent and then tells the view model the
 * event was handled. Layout is handed to SmsLoginScaffoldContent along with focus handles and a
 * shared mutable flag; setting that flag to true moves focus to the SMS code field and shows the
 * keyboard.
 */
package login.ui

import androidx.compose.foundation.background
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.basework.common.font.getFont
import com.soltarex.somo.basework.common.ui.BlurDialog
import com.soltarex.somo.basework.common.ui.somoCursorBrush
import com.soltarex.somo.basework.common.ui.toast.LocalSomoToast
import com.soltarex.somo.feature.login.R
import com.soltarex.somo.feature.login.viewmodel.SmsLoginViewModel

/**
 * The button is full width with a 30dp inset on each side. Clip comes before background in the
 * modifier chain, so the fill takes the 20dp rounded shape. When disabled, the background resource
 * switches and the label drops to half-alpha white, and TextButton ignores clicks.
 */
@Composable
fun LoginButtonCompose(enabled: Boolean, onClick: () -> Unit) {
    val buttonFontFamily = FontFamily(getFont(LocalContext.current, SomoFont.PING_FANG_SC_SEMIBOLD))
    val buttonModifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 30.dp)
        .height(58.dp)
        .clip(RoundedCornerShape(20.dp))
    val backgroundColor = if (enabled) {
        colorResource(R.color.login_btn_enabled_bg)
    } else {
        colorResource(R.color.login_btn_disabled_bg)
    }
    TextButton(
        onClick = onClick,
        modifier = buttonModifier.background(backgroundColor),
        enabled = enabled
    ) {
        Text(
            text = "验证并登录",
            color = if (enabled) Color.White else Color.White.copy(alpha = 0.5f),
            fontSize = 17.sp,
            fontFamily = buttonFontFamily
        )
    }
}

/**
 * The row is stateless: both fields show the values passed in and report raw edits through the
 * callbacks, so the caller owns any filtering or length limits.
 */
@Composable
fun PhoneInputRowCompose(
    countryCode: String,
    phone: String,
    onCountryCodeChange: (String) -> Unit,
    onPhoneChange: (String) -> Unit,
    phoneFocusRequester: FocusRequester,
    onPhoneFieldPositioned: () -> Unit,
) {
    val context = LocalContext.current
    val semiboldFamily = FontFamily(getFont(context, SomoFont.PING_FANG_SC_SEMIBOLD))
    val regularFamily = FontFamily(getFont(context, SomoFont.PING_FANG_SC_REGULAR))
    // The first padding sets the outer inset, clip and background draw the pill, and the second
    // padding keeps content 20dp inside it. Swapping these modifiers changes where the background
    // ends.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 30.dp)
            .height(56.dp)
            .clip(RoundedCornerShape(24.dp))
            .background(colorResource(R.color.login_input_bg))
            .padding(horizontal = 20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "+",
            color = colorResource(R.color.login_input_text),
            fontSize = 17.sp,
            fontFamily = semiboldFamily
        )
        // The country code field is fixed at 40dp wide. The number keyboard is only a hint to the
        // input method, so onCountryCodeChange receives whatever text is entered.
        BasicTextField(
            value = countryCode,
            onValueChange = onCountryCodeChange,
            modifier = Modifier.width(40.dp),
            textStyle = TextStyle(
                color = colorResource(R.color.login_input_text),
                fontSize = 17.sp,
                fontFamily = semiboldFamily
            ),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
            cursorBrush = somoCursorBrush
        )
        Spacer(Modifier.width(8.dp))
        // Vertical divider between country code and phone number
        Box(
            Modifier
                .width(1.dp)
                .height(20.dp)
                .background(colorResource(R.color.login_input_divider))
        )
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the phone field all the width left after the prefix, code field,
        // spacers and divider. onPhoneFieldPositioned runs each time a global position is reported
        // for this field, not just once.
        BasicTextField(
            value = phone,
            onValueChange = onPhoneChange,
            modifier = Modifier
                .weight(1f)
                .focusRequester(phoneFocusRequester)
                .onGloballyPositioned { onPhoneFieldPositioned() },
            textStyle = TextStyle(
                color = colorResource(R.color.login_input_text),
                fontSize = 17.sp,
                fontFamily = semiboldFamily
            ),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
            cursorBrush = somoCursorBrush,
            decorationBox = { innerTextField ->
                Box(contentAlignment = Alignment.CenterStart) {
                    // The hint appears only while phone is empty. It sits in the same Box as
                    // innerTextField, so the cursor still starts at the left edge over it.
                    if (phone.isEmpty()) {
                        Text(
                            text = stringResource(R.string.login_phone_hint),
                            color = colorResource(R.color.login_input_hint),
                            fontSize = 17.sp,
                            fontFamily = regularFamily
                        )
                    }
                    innerTextField()
                }
            }
        )
    }
}

@Composable
fun SmsLoginScreen(
    visible: Boolean,
    viewModel: SmsLoginViewModel,
    onBack: () -> Unit,
    onSmsSent: () -> Unit,
    onCodeChanged: (code: String) -> Unit,
) {
    // collectAsStateWithLifecycle stops collecting below the STARTED state by default, so updates
    // pause while the screen is in the background.
    val uiState by viewModel.uiStateFlow.collectAsStateWithLifecycle()
    var showAgreementDialog by remember { mutableStateOf(false) }
    val smsCodeFocusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val smsToast = LocalSomoToast.current
    // The flag is kept as a MutableState object rather than a delegate, so the content can write
    // to it directly. Writing true triggers the focus effect below.
    var smsCodeFocused = remember { mutableStateOf(false) }

    // The effect reruns only when the flag changes. On true it requests focus on the SMS code
    // field and shows the keyboard. On false it does nothing, so focus is not cleared here.
    LaunchedEffect(smsCodeFocused.value) {
        if (smsCodeFocused.value) {
            smsCodeFocusRequester.requestFocus()
            keyboardController?.show()
        }
    }

    // Keyed on Unit, the collector starts once when the screen enters composition and is cancelled
    // when it leaves.
    LaunchedEffect(Unit) {
        viewModel.eventFlow.collect { event ->
            when (event) {
                is LoginEvent.ShowToast -> smsToast.show(event.msg)
            }
        }
    }
    // Comparing with true ignores both false and null. The handled call comes after onSmsSent, and
    // the effect only reruns when smsSent changes value.
    LaunchedEffect(uiState.smsSent) {
        if (uiState.smsSent == true) {
            onSmsSent()
            viewModel.onSmsSentHandled()
        }
    }

    // No bars are set and the content insets are zero, so the padding passed down here is zero.
    // onAgreementDismiss writes any Boolean from the content into showAgreementDialog, so it can
    // open the dialog as well as close it.
    Scaffold(
        containerColor = Color.Transparent,
        contentWindowInsets = WindowInsets(0, 0, 0, 0)
    ) { padding ->
        SmsLoginScaffoldContent(
            paddingTop = padding.calculateTopPadding(),
            paddingBottom = padding.calculateBottomPadding(),
            focusManager = focusManager,
            keyboardController = keyboardController,
            viewModel = viewModel,
            smsCodeFocusRequester = smsCodeFocusRequester,
            uiState = uiState,
            onCodeChanged = onCodeChanged,
            smsCodeFocused = smsCodeFocused,
            showAgreementDialog = showAgreementDialog,
            onAgreementDismiss = { showAgreementDialog = it }
        )
    }

    // Confirming hides the dialog and then calls onAgreementConfirmed. Cancelling only hides it.
    if (showAgreementDialog) {
        BlurDialog(
            title = "请阅读并同意以下条款",
            cancelText = "取消",
            confirmText = "确定并同意",
            onConfirm = {
                showAgreementDialog = false
                viewModel.onAgreementConfirmed()
            },
            onCancel = {
                showAgreementDialog = false
            },
            background = Color(0xFF333333),
            contentColor = Color(0xFFFFFFFF)
        )
    }
}
