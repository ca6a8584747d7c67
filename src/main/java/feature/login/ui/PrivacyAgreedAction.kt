/*
 * Callback run when the privacy prompt is accepted: it records the acceptance, refreshes routing,
 * starts onboarding completion in the background, and then navigates.
 */
package feature.login.ui

import com.soltarex.somo.basework.common.PrivacyChecker
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.soltarex.somo.feature.login.viewmodel.LoginRouterViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PrivacyAgreedAction(private val navController: NavHostController
                        ,private val routerViewModel: LoginRouterViewModel
                        ,private val onPrivacyAccepted: () -> Unit):()->Unit
{
    override fun invoke()
    {
        // The flag is stored first, so the refresh and the navigation below run after it is set.
        routerViewModel.sessionManager.setHasShowPrivacy(true)
        routerViewModel.refreshRoute()
        // The launch is not awaited, so navigation proceeds at once while CompleteOnboardingAction
        // runs on Dispatchers.Default.
        routerViewModel.viewModelScope.launch(Dispatchers.Default,block =
             { PrivacyChecker.onPrivacyAgreed() })
        navigateByState(routerViewModel, navController, "privacy", onPrivacyAccepted)
    }
}
