/*
 * Starts post-login routing: each call builds a callback that navigates to the SMS login route,
 * then launches resolveDestinationAfterLogin with that callback.
 */
package feature.login.ui

import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import app.login.sms.resolveDestinationAfterLogin
import com.soltarex.somo.feature.login.viewmodel.LoginRouterViewModel
import kotlinx.coroutines.launch

class LaunchLoginRouterAction(
    private val navController: NavHostController,
    private val loginRouterViewModel: LoginRouterViewModel,
    private val onComplete: () -> Unit
) : () -> Unit {
    override fun invoke() {
        val navigateToSmsLogin = NavigateToSmsLogin(navController, loginRouterViewModel, onComplete)
        // The coroutine runs in the router model's viewModelScope, so it is cancelled when that
        // model is cleared, not when the calling screen leaves composition.
        loginRouterViewModel.viewModelScope.launch {
            loginRouterViewModel.resolveDestinationAfterLogin(navigateToSmsLogin)
        }
    }
}
