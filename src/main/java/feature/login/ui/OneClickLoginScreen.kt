/*
 * Renders the one-click login screen and its enter button. The screen reads state from the view
 * model's state flow and toast messages from its event flow. The loginSuccess and
 * preLoginAllFailed flags each run their callback once, then get reset by writing back to
 * mutableState. While pre-login has failed, nothing is drawn. Otherwise a transparent Scaffold
 * wraps the login background and content. When showAgreementDialog is set, the agreement dialog
 * asks for consent before login is retried.
 */
package feature.login.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.login.smscode.LoginBackgroundCompose
import app.onboarding.AgreementType
import com.soltarex.somo.basework.common.BaseViewModel
import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.basework.common.font.getFont
import com.soltarex.somo.basework.common.ui.BlurDialog
import com.soltarex.somo.basework.common.ui.toast.LocalSomoToast
import com.soltarex.somo.feature.login.viewmodel.OneClickLoginViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

// 一键登录页：处理提示事件、登录成功与预登录失败回调，以及协议确认弹窗。
@Composable
fun OneClickLoginScreen(
    viewModel: OneClickLoginViewModel = hiltViewModel(),
    onOtherLoginClick: () -> Unit = {},
    onPreLoginFailed: () -> Unit = {},
    onItemClick: (AgreementType) -> Unit = {},
    onLoginSuccess: () -> Unit = {},
) {
    // Lifecycle-aware collection stops reading the state flow while the lifecycle is below
    // STARTED.
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    val toast = LocalSomoToast.current

    // Keyed on Unit, so a single collector runs for as long as this call stays in composition.
    // Only ShowToast events are handled; every other event is ignored.
    LaunchedEffect(Unit) {
        viewModel.uiEvent.collectLatest { event ->
            when (event) {
                is BaseViewModel.UiEvent.ShowToast -> toast.show(event.message)
                else -> {}
            }
        }
    }

    // The effect restarts whenever the flag changes. Resetting it to false afterwards makes it a
    // one-shot signal, so a later true value triggers the toast and the callback again.
    LaunchedEffect(uiState.loginSuccess) {
        if (uiState.loginSuccess) {
            toast.show("登录成功")
            onLoginSuccess()
            viewModel.mutableState.update { it.copy(loginSuccess = false) }
        }
    }

    // Same one-shot pattern as the success flag: the failure callback runs, then the flag is
    // cleared.
    LaunchedEffect(uiState.preLoginAllFailed) {
        if (uiState.preLoginAllFailed) {
            onPreLoginFailed()
            viewModel.mutableState.update { it.copy(preLoginAllFailed = false) }
        }
    }

    // Returning before the Scaffold leaves the screen blank while the failure flag is still true,
    // until the effect above clears it.
    if (uiState.preLoginAllFailed) return

    Scaffold(
        containerColor = Color.Transparent,
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { paddingValues ->
        LoginBackgroundCompose {
            OneClickLoginContent(
                padding = paddingValues,
                onOtherLoginClick = onOtherLoginClick,
                viewModel = viewModel,
                onItemClick = onItemClick,
                state = viewModel.state.collectAsStateWithLifecycle(),
            )
        }
    }

    if (uiState.showAgreementDialog) {
        BlurDialog(
            message = "请阅读并同意以下条款",
            cancelText = "取消",
            confirmText = "确定并同意",
            onDismiss = { viewModel.mutableState.update { it.copy(showAgreementDialog = false) } },
            onConfirm = {
                viewModel.mutableState.update {
                    // Marking the agreement as checked and closing the dialog happen in one atomic
                    // update, before onLoginClick is called.
                    it.copy(
                        isAgreementChecked = true,
                        showAgreementDialog = false
                    )
                }
                viewModel.onLoginClick()
            },
            confirmButtonColor = Color(0xFF333333),
            confirmTextColor = Color(0xFFFFFFFF),
        )
    }
}

@Composable
fun OneClickEnterButtonCompose(
    text: String,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // The font is looked up through the current context each time this composable recomposes.
    val fontFamily = FontFamily(LocalContext.current.getFont(SomoFont.PING_FANG_SC_SEMIBOLD))
    val buttonModifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 30.dp)
        .height(58.dp)
        .clip(RoundedCornerShape(20.dp))
    // The clip comes before background in the modifier chain, so the colour fills only the 20dp
    // rounded shape. The shape spans the full width less 30dp on each side and is 58dp tall.
    TextButton(
        onClick = onClick,
        modifier = buttonModifier.background(
            color = if (enabled) {
                // The background colour switches between two colour resources according to
                // enabled, and that same flag also disables clicks.
                colorResource(id = com.soltarex.somo.feature.login.R.color.login_oneclick_btn_bg)
            } else {
                colorResource(id = com.soltarex.somo.feature.login.R.color.login_btn_disabled_bg)
            },
        ),
        enabled = enabled,
    ) {
        ButtonLabelText(isEnabled = enabled, label = text, medium = fontFamily)
    }
}
