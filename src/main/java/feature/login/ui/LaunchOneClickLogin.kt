/*
 * Turns a one-click login request into a callable action: it launches work in the router view
 * model's scope and gives resolveDestinationAfterLogin a block that navigates by state from the
 * one_click_login route.
 */
package feature.login.ui

import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import app.login.sms.resolveDestinationAfterLogin
import com.soltarex.somo.feature.login.viewmodel.LoginRouterViewModel
import kotlinx.coroutines.launch

class LaunchOneClickLogin(private val navController: NavHostController, private val viewModel: LoginRouterViewModel, private val onSuccess: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        // viewModelScope ties this work to the view model, so it is cancelled when that view model
        // is cleared, not when the caller leaves.
        viewModel.viewModelScope.launch {
            viewModel.resolveDestinationAfterLogin {
                navigateByState(viewModel, navController, "one_click_login", onSuccess)
            }
        }
    }
}
