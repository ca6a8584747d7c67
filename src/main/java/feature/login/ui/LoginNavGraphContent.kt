/*
 * Composable nav-graph destination body that renders the privacy screen using the navigation
 * controller, router view model and two callbacks held at construction.
 */
package feature.login.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.soltarex.somo.feature.login.viewmodel.LoginRouterViewModel

class LoginNavGraphContent(
    private val navController: NavHostController,
    private val routerViewModel: LoginRouterViewModel,
    private val onFinished: () -> Unit,
    private val onInputChanged: (String) -> Unit
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Each composition builds a fresh PrivacyAgreedAction from the held controller, router
        // view model and finish callback, and text changes are forwarded unchanged to
        // onInputChanged.
        PrivacyScreen(PrivacyAgreedAction(navController, routerViewModel, onFinished), { onInputChanged(it) })
    }
}
