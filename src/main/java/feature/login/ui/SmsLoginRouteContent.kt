/*
 * Shows the SMS login screen for a navigation destination, wiring its dismiss, submit and event
 * callbacks to the nav controller and the caller's onCodeSent.
 */
package feature.login.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.soltarex.somo.feature.login.viewmodel.SmsLoginViewModel

class SmsLoginRouteContent(
    private val onCodeSent: (String) -> Unit,
    private val navController: NavHostController
) {

    @Composable
    fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val viewModel = hiltViewModel<SmsLoginViewModel>()
        // True when this screen was opened from the one-click login screen
        val fromOneClickLogin = remember(entry) {
            // Recomputed only when entry changes; if there is no previous entry the chain yields
            // null, which never equals the route, so the result is false.
            navController.previousBackStackEntry?.destination?.route == "one_click_login"
        }
        SmsLoginScreen(
            showAgreement = fromOneClickLogin,
            viewModel = viewModel,
            onDismiss = { navController.popBackStack() },
            onSubmit = { NavigateToSmsCodeInput(navController).invoke() },
            onEvent = { onCodeSent(it.url) }
        )
    }
}
