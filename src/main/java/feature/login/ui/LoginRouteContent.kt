/*
 * Renders the login route as one of two screens chosen by a saved boolean: the button screen while
 * it is false, the SMS login screen while it is true. Callbacks passed down either flip that
 * boolean, navigate through the NavHostController, or forward a URL string to onInput.
 */
package feature.login.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.soltarex.somo.feature.login.viewmodel.LoginRouterViewModel
import com.soltarex.somo.feature.login.viewmodel.SmsLoginViewModel

// 登录通道
class LoginRouteContent(
    private val navController: NavHostController,
    private val routerViewModel: LoginRouterViewModel,
    private val onFinish: () -> Unit,
    private val onInput: (String) -> Unit,
)
{
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry)
    {
        // rememberSaveable keeps the flag across recreation, so the SMS screen stays open after a
        // configuration change.
        val showSms = rememberSaveable(init = FalseStateFactory)
        // Fetched before the branch, so the call happens on every composition and both screens
        // share the instance scoped to this entry.
        val smsViewModel: SmsLoginViewModel = hiltViewModel()

        // Back on the SMS screen sets the flag to false, which recomposes into the LoginButton
        // branch.
        if (showSms.value)
        {
            smsLoginScreen(
                false,
                onBack = { showSms.value = false },
                viewModel = smsViewModel,
                onSmsSuccess = NavigateToSmsCodeAction(navController),
                onPrivacyClick = remember(onInput) { UrlClickHandler(onInput) }
            )
        } else
        {
            // The remembered callbacks are keyed on the state object or onInput, so they are
            // rebuilt only when those change; onLoginSuccess has no remember and is rebuilt on
            // every recomposition.
            LoginButton(
                onPrivacyDialogConfirmed = remember(showSms) { SetShownAction(showSms) },
                onSmsLoginClick = remember(showSms) { SetStateTrueAction(showSms) },
                onCopyLink = remember(onInput) { WebLinkCallback(onInput) },
                onLoginSuccess = LaunchOneClickLogin(navController, routerViewModel, onFinish)
            )
        }
    }
}
