/*
 * Finishes onboarding in a fixed order. It marks onboarding as shown and clears the
 * registration-onboarding flag for the routed account. It then recomputes the route and navigates
 * to the resulting step, removing the onboarding page from the back stack.
 */
package feature.login.ui

import androidx.navigation.NavHostController
import com.soltarex.somo.feature.login.viewmodel.LoginRouterViewModel

internal class CompleteOnboardingAction(
    private val viewModel: LoginRouterViewModel,
    private val navController: NavHostController,
    private val onFinished: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        viewModel.sessionManager.setHasShowOnBoarding(true)
        // The router reads the registration flag of the account it routed here (resolvedUserId).
        viewModel.resolvedUserId?.let { viewModel.sessionManager.finishRegistrationOnboarding(it) }
        // navigateByState picks its target from route.value, so the route is refreshed before
        // navigating.
        viewModel.refreshRoute()
        navigateByState(viewModel, navController, ROUTE_ONBOARDING, onFinished)
    }
}
