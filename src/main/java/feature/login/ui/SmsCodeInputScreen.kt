/*
 * Screen for entering an SMS code, driven by SmsLoginViewModel state and events. Effects show
 * toasts from ui events and consume one-shot flags (loginSuccess, restartCountdown) by resetting
 * them in mutableState after reacting. It also adds animated bottom padding from a fallback
 * keyboard height when the system reports no IME inset, then hands state and padding to
 * SmsCodeInputContent.
 */
package feature.login.ui

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.login.smscode.LoginBackgroundCompose
import com.soltarex.somo.basework.common.BaseViewModel
import com.soltarex.somo.basework.common.ui.toast.LocalSomoToast
import com.soltarex.somo.basework.common.utils.LocalKeyboardFallbackImeBottom
import com.soltarex.somo.feature.login.viewmodel.SmsLoginViewModel
import kotlinx.coroutines.flow.update

// 短信输入屏幕
@Composable
fun SmsCodeInputScreen(
    viewModel: SmsLoginViewModel,
    onSuccess: () -> Unit = {},
    onBack: () -> Unit = {},
)
{
    val uiState = viewModel.state.collectAsStateWithLifecycle()
    val toast = LocalSomoToast.current

    // Keyed on Unit, so it starts once when the screen enters composition and collects for as long
    // as it stays; only ShowToast events are handled.
    LaunchedEffect(Unit)
    {
        viewModel.uiEvent.collect { event ->
            when (event)
            {
                is BaseViewModel.UiEvent.ShowToast ->
                { toast.show(event.message) }
                else ->
                {}
            }
        }
    }

    // Restarts whenever loginSuccess changes; the true case runs once because the flag is cleared
    // at the end, and the restart with false does nothing.
    LaunchedEffect(uiState.value.loginSuccess)
    {
        if (uiState.value.loginSuccess)
        {
            toast.show("登录成功")
            // onSuccess runs before the flag is cleared, so it fires exactly once per success.
            onSuccess()
            viewModel.mutableState.update { it.copy(loginSuccess = false) }
        }
    }

    LaunchedEffect(uiState.value.restartCountdown)
    {
        // The flag is only cleared here; no other work is done when it is set.
        if (uiState.value.restartCountdown)
        {
            viewModel.mutableState.update { it.copy(restartCountdown = false) }
        }
    }

    // 键盘动画适配
    val keyboardFallback = LocalKeyboardFallbackImeBottom.current
    val density = LocalDensity.current
    // Bottom IME inset in pixels; 0 means the system is reporting no keyboard.
    val currentImeInset = WindowInsets.ime.getBottom(density)

    // 键盘高度逻辑
    val targetImePadding =
        if (keyboardFallback >= 0 && currentImeInset == 0 && keyboardFallback > 0)
        {
            with(density) { keyboardFallback.toDp() }
        } else 0.dp

    // Animates padding changes over 280 ms instead of jumping.
    val animatedImePadding = animateDpAsState(
        targetValue = targetImePadding,
        animationSpec = tween(durationMillis = 280),
        label = "fallback_ime_padding"
    )

    // Zero content insets mean the Scaffold adds no system-bar padding of its own; the animated
    // padding is passed as a State.
    Scaffold(
        containerColor = Color.Transparent,
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
        content = { innerPadding ->
            LoginBackgroundCompose()
            {
                SmsCodeInputContent(innerPadding, animatedImePadding, viewModel, uiState)()
            }
        }
    )
}
