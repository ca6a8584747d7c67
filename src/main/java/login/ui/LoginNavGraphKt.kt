/*
 * Hosts the login flow: it reads the router view model's current step and either shows an
 * initialization screen, hands off to the main screen, or builds a NavHost whose start destination
 * comes from the first step seen. Each screen's callbacks first update the view model and then
 * call navigateToCurrentStep. That function moves to the route for the model's latest step only if
 * the calling screen is still on top, and removes that screen from the back stack. routeFor is the
 * single mapping from LoginStep to route strings, with MAIN mapped to null, meaning leave the
 * login graph.
 */
package login.ui

import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.action.NavDescriptionAction
import app.login.model.LoginStep
import app.util3.AppUtils2
import com.soltarex.somo.feature.login.viewmodel.LoginRouterViewModel

/**
 * The controller defaults to one remembered here, and onNavigate defaults to a no-op. onReady is
 * passed to AppUtils2.onFirstContentDrawn together with the NavHost modifier.
 */
@Composable
fun LoginNavGraph(
    controller: NavHostController = rememberNavController(),
    onMain: () -> Unit,
    onAction: (String) -> Unit,
    onNavigate: (String) -> Unit = {},
    onOnboardingDone: (String) -> Unit,
    onReady: () -> Unit,
) {
    val model: LoginRouterViewModel = hiltViewModel()
    val step = model.route.collectAsState()
    val nickState = model.loadStateFlow.collectAsState()
    // While the route is still null, only the initialization screen is composed, showing the load
    // state with a retry action. The early return skips the NavHost entirely until a step arrives.
    val initialStep = step.value ?: run {
        LoginInitializationScreen(nickState.value, model::retryInitialization)
        return
    }
    // 起始步骤只取首次组合时的值
    val curStep = remember { initialStep }
    // If the first step is MAIN, onMain is launched once for this composition and no login UI is
    // built.
    if (curStep == LoginStep.MAIN) {
        LaunchedEffect(Unit) {
            onMain()
        }
        return
    }
    // Turns the first step into a route, for example SMS_LOGIN gives "sms_login". Because it is
    // remembered, later step changes are handled by navigation calls rather than by changing the
    // start destination.
    val start = remember { routeFor(curStep) ?: "privacy" }
    // A 500 ms EaseInOut float spec shared by the default exit and pop-exit transitions; the enter
    // and pop-enter defaults take no spec.
    val motion = tween<Float>(
        durationMillis = 500,
        easing = EaseInOut
    )
    NavHost(
        navController = controller,
        startDestination = start,
        modifier = AppUtils2.onFirstContentDrawn(Modifier.fillMaxSize(), onReady = onReady)
            .background(brush = SomoUiTokens.appBackgroundBrush),
        enterTransition = { EnterTransitionCollector2() },
        exitTransition = { ExitTransitionCollector(motion = motion) },
        popEnterTransition = { PopEnterTransitionCollector() },
        popExitTransition = { PopExitTransitionCollector2(motion = motion) }
    ) {
        // Both agree and one-click update the model and then pass PRIVACY as mode and target, so
        // navigation happens only while privacy is the current entry, and privacy is popped
        // inclusively. onSmsLogin only calls requestSms.
        composable(LoginRoute.PRIVACY) {
            AppLogger.d("导航测试", "路由：privacy, step=${step.value}")
            val runtimeStatus by model.runtimeStatusFlow
                .collectAsStateWithLifecycle()
            PrivacyAuthRoute(
                runtimeStatus = runtimeStatus,
                onAgree = {
                    model.completeAgreement()
                    navigateToCurrentStep(
                        model = model,
                        controller = controller,
                        mode = LoginRoute.PRIVACY,
                        onMain = onMain,
                        targetRoute = LoginRoute.PRIVACY
                    )
                },
                onSmsLogin = {
                    model.requestSms()
                },
                onOneClick = {
                    model.completeDevKk()
                    navigateToCurrentStep(
                        model = model,
                        controller = controller,
                        mode = LoginRoute.PRIVACY,
                        onMain = onMain,
                        targetRoute = LoginRoute.PRIVACY
                    )
                }
            )
        }
        // Returning null from a per-destination transition lets the NavHost-level transition
        // apply. So moves between onboarding and nickname use the NavHost defaults instead of the
        // DefaultLogin* transitions.
        composable(
            route = LoginRoute.ONBOARDING,
            enterTransition = {
                val source = initialState.destination.route
                if (source == LoginRoute.NICKNAME) null else DefaultLoginEnterTransition()
            },
            popEnterTransition = {
                val source = initialState.destination.route
                if (source == LoginRoute.NICKNAME) null else DefaultLoginPopEnterTransition()
            },
            popExitTransition = {
                val target = targetState.destination.route
                if (target == LoginRoute.NICKNAME) null else DefaultLoginPopExitTransition()
            }
        ) {
            OnboardingRoute(
                onBackEvent = { value -> onAction(value) },
                onNavigate = { source ->
                    when (source) {
                        // Pop pushes SMS as single-top only while onboarding is on top.
                        // navigateToCurrentStep then still requires onboarding to be the current
                        // entry before it navigates anywhere.
                        NavDescription.Pop -> {
                            model.requestSms()
                            val current = controller.currentBackStackEntry?.destination?.route
                            if (current == LoginRoute.ONBOARDING) {
                                controller.navigate(LoginRoute.SMS, NavDescriptionAction.singleTop)
                            }
                            navigateToCurrentStep(
                                model = model,
                                controller = controller,
                                mode = LoginRoute.ONBOARDING,
                                onMain = onMain,
                                targetRoute = LoginRoute.ONBOARDING
                            )
                        }
                        else -> onNavigate(source)
                    }
                },
                onDone = onOnboardingDone
            )
        }
        // One-click login; its content switches to the SMS screen on request.
        composable(
            route = "one_click_login",
            content = SmsLoginNavContent(controller, onNavigate, model, onMain)
        )
        // Mirrors the onboarding rules: moves from SMS into nickname, and pops back to SMS, fall
        // back to the NavHost transitions.
        composable(
            route = LoginRoute.NICKNAME,
            enterTransition = {
                val source = initialState.destination.route
                if (source == LoginRoute.SMS) null else DefaultLoginEnterTransition()
            },
            popEnterTransition = {
                val source = initialState.destination.route
                if (source == LoginRoute.SMS) null else DefaultLoginPopEnterTransition()
            },
            popExitTransition = {
                val target = targetState.destination.route
                if (target == LoginRoute.SMS) null else DefaultLoginPopExitTransition()
            }
        ) {
            // On back, the load state is cleared and the stack is popped back to SMS, keeping SMS
            // itself (inclusive false). If SMS is not on the stack the pop does nothing, nickname
            // stays current and the when takes the Unit branch. Finishing goes straight to onMain.
            NicknameRoute(
                uiState = nickState.value,
                chatPrefillBundle = model.chatPrefillBundle,
                onBackEvent = {
                    model.clearLoadState()
                    controller.popBackStack(LoginRoute.SMS, false)
                    when (controller.currentBackStackEntry?.destination?.route) {
                        LoginRoute.NICKNAME -> Unit
                        else -> {
                            navigateToCurrentStep(
                                model = model,
                                controller = controller,
                                mode = LoginRoute.NICKNAME,
                                onMain = onMain,
                                targetRoute = LoginRoute.NICKNAME
                            )
                        }
                    }
                },
                onFinished = onMain
            )
        }
        // Entering from onboarding, or popping back to it, uses the NavHost transitions; pop-enter
        // is not overridden here.
        composable(
            route = LoginRoute.SMS,
            enterTransition = {
                val source = initialState.destination.route
                if (source == LoginRoute.ONBOARDING) null else DefaultLoginEnterTransition()
            },
            popExitTransition = {
                val target = targetState.destination.route
                if (target == LoginRoute.ONBOARDING) null else DefaultLoginPopExitTransition()
            }
        ) {
            AppLogger.d("导航测试", "路由：sms_login")
            // System back is reported as "keycode_back" through onAction, and protocol links go
            // straight to onNavigate.
            SmsLoginRoute(
                onBackEvent = {
                    onAction("keycode_back")
                },
                onNavigate = { value ->
                    when (value) {
                        "[sms-login]NicknameBackstackHandlerKt" -> {
                            // This navigation value asks for the step-driven route, which happens
                            // only while SMS is still the current entry.
                            navigateToCurrentStep(
                                model = model,
                                controller = controller,
                                mode = LoginRoute.SMS,
                                onMain = onMain,
                                targetRoute = LoginRoute.SMS
                            )
                        }
                        // Replace is turned into the "back_once" action rather than a navigation
                        // call.
                        NavDescription.Replace -> {
                            onAction("back_once")
                        }
                        else -> onNavigate(value)
                    }
                },
                onProtocol = onNavigate
            )
        }
    }
}

/**
 * Does nothing unless the current route equals targetRoute, which keeps stale callbacks from
 * navigating away from another screen. A null step also does nothing, MAIN calls onMain, and the
 * same route is a no-op. Otherwise it navigates and pops up to and including mode. For example,
 * with current "sms_login" and step NICKNAME, it navigates to "nickname" and drops the SMS entry.
 * Every call in this file passes the same value as mode and targetRoute.
 */
fun navigateToCurrentStep(model: LoginRouterViewModel, controller: NavHostController, mode: String, onMain: () -> Unit, targetRoute: String) {
    when (controller.currentBackStackEntry?.destination?.route) {
        targetRoute -> {
            val value = model.route.value ?: return
            val next = routeFor(value)
            if (next == null) {
                onMain()
                return
            }
            if (next == targetRoute) return
            controller.navigate(next) {
                popUpTo(mode) { inclusive = true }
            }
        }
    }
}

/**
 * The when is an exhaustive expression without an else, so every LoginStep must have an entry
 * here; MAIN alone yields null.
 */
fun routeFor(step: LoginStep): String? {
    return when (step) {
        LoginStep.MAIN -> null
        LoginStep.PRIVACY -> "privacy"
        LoginStep.ONBOARDING -> "onboarding"
        LoginStep.ONE_CLICK_LOGIN -> "one_click_login"
        LoginStep.SMS_LOGIN -> "sms_login"
        LoginStep.NICKNAME -> "nickname"
    }
}
