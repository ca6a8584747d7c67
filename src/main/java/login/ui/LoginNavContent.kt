/*
 * Hosts the SMS login screen as a navigation destination. It gets the view model, checks once per
 * back stack entry whether the previous route was "one_click_login", and builds remembered
 * callbacks that it passes to SmsLoginScreen.
 */
package login.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.soltarex.somo.NavActions
import com.soltarex.somo.feature.login.viewmodel.SmsLoginViewModel

/** SMS login destination; notes whether it was reached from the one-click login screen. */
@Composable
internal fun AnimatedContentScope.LoginNavContent(
    backStackEntry: NavBackStackEntry,
    navController: NavHostController,
    onLoginSuccess: (smsToken: String?) -> Unit,
) {
    val vm: SmsLoginViewModel = hiltViewModel()
    // Keyed on backStackEntry, so the previous-route check runs once per entry rather than on
    // every recomposition.
    val fromOneClick = remember(backStackEntry) {
        navController.previousBackStackEntry?.destination?.route == "one_click_login"
    }
    // Remembered per navController, so recompositions reuse the same callback object.
    val onOpenAgreement = remember(navController) { NavActions(navController, 7) }
    val onOpenPrivacy = remember(navController) { NavActions(navController, 8) }
    // Rebuilt only when onLoginSuccess changes.
    val onLogin = remember(onLoginSuccess) { { token: String? -> onLoginSuccess(token) } }
    SmsLoginScreen(
        fromOneClick = fromOneClick,
        vm = vm,
        onOpenAgreement = onOpenAgreement,
        onOpenPrivacy = onOpenPrivacy,
        onLogin = onLogin,
    )
}
