/*
 * Hosts the SMS-code step. It collects the view model's UI state with lifecycle awareness, records
 * the page for tracking, and shows toast events. It also handles a successful login once and
 * clears the countdown-restart flag after it is set. When the system reports no keyboard inset, it
 * animates a fallback bottom padding and passes it to the content through a Scaffold that adds no
 * insets of its own.
 */
package login.ui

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
import com.soltarex.somo.basework.common.track.uba.TrackUbaPage
import com.soltarex.somo.basework.common.ui.toast.LocalSomoToast
import com.soltarex.somo.basework.common.utils.LocalKeyboardFallbackImeBottom
import com.soltarex.somo.feature.login.viewmodel.SmsLoginViewModel

@Composable
fun SmsCodeInputScreen(
    viewModel: SmsLoginViewModel,
    onLoginSuccess: () -> Unit,
    onNavigateBack: () -> Unit,
) {
    val uiState = viewModel.uiStateFlow.collectAsStateWithLifecycle()

    val toast = LocalSomoToast.current

    TrackUbaPage(
        "login_page",
        "main_verify_code_input",
        115460,
        115461,
    )

    // 收集一次性事件
    LaunchedEffect(Unit) {
        // Keyed on Unit, so one collector runs for the life of this composition and is not
        // restarted on recomposition.
        viewModel.eventFlow.collect { event ->
            when (event) {
                is SmsLoginEvent.ShowToast -> toast.show(event.message)
            }
        }
    }

    // 登录成功后触发回调
    LaunchedEffect(uiState.value.loginSuccess) {
        // The effect restarts whenever loginSuccess changes. The guard stops the false value from
        // firing, and resetLoginState sets it back to false so success is handled once.
        if (uiState.value.loginSuccess) {
            toast.show("登录成功")
            onLoginSuccess()
            viewModel.resetLoginState()
        }
    }

    LaunchedEffect(uiState.value.restartCountdown) {
        // Consuming the flag right after it turns true makes it a one-shot signal for the
        // countdown.
        if (uiState.value.restartCountdown) {
            viewModel.consumeCountdownRestart()
        }
    }

    val imeFallback = LocalKeyboardFallbackImeBottom.current
    val density = LocalDensity.current
    val imeBottom = WindowInsets.ime.getBottom(density)
    val animatedFallback = animateDpAsState(
        targetValue = if (imeFallback >= 0 && imeBottom == 0 && imeFallback > 0) {
            with(density) { imeFallback.toDp() }
        } else {
            0.dp
        },
        animationSpec = tween(durationMillis = 280),
        label = "fallback_ime_padding",
    )

    Scaffold(
        containerColor = Color.Transparent,
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { contentPadding ->
        SmsCodeInputContent(
            contentPadding,
            animatedFallback,
            viewModel,
            uiState,
        )
    }
}
