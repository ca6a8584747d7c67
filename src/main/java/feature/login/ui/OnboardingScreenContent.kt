/*
 * Shows the onboarding screen with a CompleteOnboardingAction as its finish handler. Finishing
 * therefore updates the session flags, refreshes the route and navigates onward, using onFinished
 * as the fallback when the step is MAIN.
 */
package feature.login.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.soltarex.somo.feature.login.viewmodel.LoginRouterViewModel

@Composable
internal fun OnboardingScreenContent(
    viewModel: LoginRouterViewModel,
    navController: NavHostController,
    onFinished: () -> Unit,
) {
    OnBoardingScreen(
        onFinished = CompleteOnboardingAction(
            viewModel = viewModel,
            navController = navController,
            onFinished = onFinished,
        ),
    )
}
