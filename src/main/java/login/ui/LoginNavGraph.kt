/*
 * Registers six login destinations on a navigation graph when invoked with a NavGraphBuilder. Each
 * route string is paired with enter, exit, pop-enter and pop-exit transitions and with a content
 * lambda built from the state, view model, controller and callbacks given to the constructor. Most
 * routes take their enter and pop-enter transitions from numbered RouteTransition instances and
 * fade out through TransitionLambda, which shares one animationSpec. Route strings are the
 * navigation keys, so navigate calls must use exactly the same literals.
 */
package login.ui

import androidx.compose.animation.core.TweenSpec
import androidx.compose.runtime.State
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.load.OneClickLoginUiState
import com.soltarex.somo.NavGraphContentLambda
import com.soltarex.somo.feature.login.viewmodel.LoginRouterViewModel
import transitions.RouteTransition

/**
 * Registers the login flow destinations on a [NavGraphBuilder].
 */
class LoginNavGraph(
    val animationSpec: TweenSpec<Float>,
    val uiState: State<OneClickLoginUiState>,
    val viewModel: LoginRouterViewModel,
    val navController: NavHostController,
    val onAction: () -> Unit,
    val onNavigate: (String) -> Unit,
    val stateHolder: State<OneClickLoginUiState>,
    val onPrivacyDone: (Any?) -> Unit,
    val onOnboardingDone: (Any?) -> Unit
) : Function1<NavGraphBuilder, Unit> {

    override fun invoke(navGraphBuilder: NavGraphBuilder) {

        // Privacy is the only destination that receives both uiState and stateHolder, along with
        // onNavigate.
        navGraphBuilder.composable(
            route = "privacy",
            enterTransition = RouteTransition(20),
            exitTransition = TransitionLambda(animationSpec, 6),
            popEnterTransition = RouteTransition(28),
            popExitTransition = TransitionLambda(animationSpec, 9),
            content = LoginScreenLambda(
                uiState,
                viewModel,
                navController,
                onAction,
                onNavigate,
                stateHolder,
            )
        )
        // Onboarding alone uses TransitionLambda for all four slots: ids 10 and 12 fade in and 11
        // and 13 fade out, all with the same tween spec.
        navGraphBuilder.composable(
            route = "onboarding",
            enterTransition = TransitionLambda(animationSpec, 10),
            exitTransition = TransitionLambda(animationSpec, 11),
            popEnterTransition = TransitionLambda(animationSpec, 12),
            popExitTransition = TransitionLambda(animationSpec, 13),
            content = LoginScreenLambda(
                viewModel,
                navController,
                onAction,
                onPrivacyDone,
                uiState,
                onOnboardingDone,
            )
        )
        // This route's content gets the controller, onNavigate, the view model and onAction, but
        // no UI state.
        navGraphBuilder.composable(
            route = "one_click_login",
            enterTransition = RouteTransition(29),
            exitTransition = TransitionLambda(animationSpec, 14),
            popEnterTransition = RouteTransition(21),
            popExitTransition = TransitionLambda(animationSpec, 0),
            content = SmsLoginNavContent(
                navController,
                onNavigate,
                viewModel,
                onAction,
            )
        )
        // The smallest destination: its content receives only the controller and onNavigate.
        navGraphBuilder.composable(
            route = "sms_login",
            enterTransition = RouteTransition(22),
            exitTransition = TransitionLambda(animationSpec, 1),
            popEnterTransition = RouteTransition(23),
            popExitTransition = TransitionLambda(animationSpec, 2),
            content = LoginNavContent(navController, onNavigate)
        )
        // Built from the view model, controller and onAction, while the nickname route below uses
        // the four-argument form.
        navGraphBuilder.composable(
            route = "sms_code_input",
            enterTransition = RouteTransition(24),
            exitTransition = TransitionLambda(animationSpec, 3),
            popEnterTransition = RouteTransition(25),
            popExitTransition = TransitionLambda(animationSpec, 5),
            content = NavGraphContentLambda(viewModel, navController, onAction)
        )
        // Passes onOnboardingDone where the code-input route passes the controller, plus a
        // trailing 3.
        navGraphBuilder.composable(
            route = "nickname",
            enterTransition = RouteTransition(26),
            exitTransition = TransitionLambda(animationSpec, 7),
            popEnterTransition = RouteTransition(27),
            popExitTransition = TransitionLambda(animationSpec, 8),
            content = NavGraphContentLambda(viewModel, onOnboardingDone, onAction, 3)
        )
    }
}
