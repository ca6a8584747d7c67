/*
 * Hosts the SMS code input screen and shares an SmsLoginViewModel with an earlier back stack
 * entry. On success it runs LaunchLoginRouterAction, and on back it runs PopBackStackAction.
 */
package feature.login.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.soltarex.somo.feature.login.viewmodel.LoginRouterViewModel
import com.soltarex.somo.feature.login.viewmodel.SmsLoginViewModel

/**
 * Uses the SmsLoginViewModel scoped to the "sms_login" back stack entry,
 * or to "one_click_login" when "sms_login" is not on the back stack.
 */
@Composable
fun AnimatedContentScope.SmsLoginDestination(
    entry: NavBackStackEntry,
    navController: NavHostController,
    loginViewModel: LoginRouterViewModel,
    onLoginDone: () -> Unit
) {
    val parentEntry = remember(entry) {
        // getBackStackEntry throws when the route is absent. If "one_click_login" is also absent,
        // the second call's exception propagates.
        try {
            navController.getBackStackEntry("sms_login")
        } catch (e: Exception) {
            navController.getBackStackEntry("one_click_login")
        }
    }
    // The parent entry is the owner, so this instance lives until that entry is popped.
    val smsViewModel: SmsLoginViewModel = hiltViewModel(parentEntry)

    SmsCodeInputScreen(
        viewModel = smsViewModel,
        onSuccess = LaunchLoginRouterAction(navController, loginViewModel, onLoginDone),
        onBack = PopBackStackAction(navController)
    )
}
