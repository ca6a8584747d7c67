/*
 * Renders the one-click login overlay and its enter button. OneClickLoginScreen collects the view
 * model's state in a lifecycle-aware way and reacts through keyed effects. On first composition it
 * tries one-tap login and notifies LoginStatusObserver. A successful login calls onSelect and then
 * resets its flag, and a full pre-login failure calls onLogin and then resets its flag. While the
 * failure flag is set, nothing is rendered. Otherwise a transparent Scaffold with no insets hosts
 * the content, with an agreement dialog shown on top when requested.
 */
package login.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.foundation.shape.RoundedCornerShape
import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.basework.common.font.getFont
import com.soltarex.somo.basework.common.haptic.rememberSomoHaptics
import com.soltarex.somo.basework.common.ui.BlurDialog
import com.soltarex.somo.basework.common.ui.toast.LocalSomoToast
import com.soltarex.somo.feature.login.R
import com.soltarex.somo.feature.login.viewmodel.OneClickLoginViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Composable
fun OneClickEnterButtonCompose(
    enableBottomButton: Boolean,
    offClick: () -> Unit
) {
    val mContext = LocalContext.current
    val fontFamily = FontFamily(getFont(mContext, SomoFont.PING_FANG_SC_SEMIBOLD))
    val haptics = rememberSomoHaptics()
    // The haptic wrapper is remembered per haptics and callback, so a new click lambda is created
    // only when one of them changes.
    TextButton(
        onClick = remember(haptics, offClick) { haptics.wrapClick(offClick) },
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 30.dp)
            .height(58.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(
                if (enableBottomButton) {
                    // Both the background colour and the enabled flag follow enableBottomButton,
                    // so the disabled colour always appears on a button that ignores clicks.
                    colorResource(R.color.login_oneclick_btn_bg)
                } else {
                    colorResource(R.color.login_btn_disabled_bg)
                }
            ),
        enabled = enableBottomButton
    ) {
        LoginButtonContent(enableBottomButton, fontFamily)
    }
}

@Composable
fun OneClickLoginScreen(
    mViewModel: OneClickLoginViewModel = hiltViewModel(),
    onBack: () -> Unit,
    onLogin: () -> Unit,
    onAction: (OneClickLoginAction) -> Unit,
    onSelect: () -> Unit
) {
    val mState = mViewModel.uiStateFlow.collectAsStateWithLifecycle()
    val uiState = mState.value
    val localSomoToast = LocalSomoToast.current

    // 预登录成功后自动弹起一键登录
    LaunchedEffect(Unit) {
        mViewModel.tryOneTap()
        // This launch creates a child coroutine of the effect, so it is cancelled when the screen
        // leaves composition.
        launch {         LoginStatusObserver.portraitLoginScreenShowing()}
    }

    // 登录成功后自动跳转到下一页
    LaunchedEffect(uiState.loginSuccess) {
        if (uiState.loginSuccess) {
            onSelect()
            // Resetting the flag after onSelect lets a later success switch the key back to true
            // and run this effect again.
            mViewModel.resetLoginSuccess()
        }
    }

    // 预登录全部失败：回调 onLogin 并重置状态
    LaunchedEffect(uiState.preLoginAllFailed) {
            if (uiState.preLoginAllFailed) {
                onLogin()
                mViewModel.resetPreLoginAllFailed()
            }
    }

    // The effects above are declared before this early return, so the failure effect still
    // launches on the composition that skips the overlay.
    if (uiState.preLoginAllFailed) {
        // 预登录失败时不渲染一键登录悬浮层
        return
    }

    // OneClickLoginContent2 is called here to produce the Scaffold content, and it receives the
    // State holder rather than the uiState snapshot.
    Scaffold(
        containerColor = Color.Transparent,
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
        content = OneClickLoginContent2(mViewModel, onBack, onAction, mState)
    )

    // 条款同意弹窗
    if (uiState.showAgreementDialog) {
        // Dismissing and cancelling both close the dialog without logging in.
        BlurDialog(
            message = "请阅读并同意以下条款",
            negativeText = "取消",
            positiveText = "确定并同意",
            onDimissOperate = { mViewModel.mutableState.update { it.copy(showAgreementDialog = false) } },
            onNegative = { mViewModel.mutableState.update { it.copy(showAgreementDialog = false) } },
            positiveButtonColor = Color(0xFF333333),
            positiveTextColor = Color(0xFFFFFFFF),
        )
    }
}
