/*
 * Wraps navigateByState as a no-argument callback, passing the router model, the controller, the
 * fixed "sms_login" route and the completion callback in that order.
 */
package feature.login.ui

import androidx.navigation.NavHostController
import com.soltarex.somo.feature.login.viewmodel.LoginRouterViewModel

class NavigateToSmsLogin(
    private val navController: NavHostController,
    private val loginRouterViewModel: LoginRouterViewModel,
    private val onComplete: () -> Unit
) : () -> Unit {
    override fun invoke() {
        navigateByState(loginRouterViewModel, navController, "sms_login", onComplete)
    }
}
