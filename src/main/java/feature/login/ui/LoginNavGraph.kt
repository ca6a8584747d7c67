/*
 * Builds the login flow's navigation graph. The router view model's step is read once: MAIN calls
 * onFinished and builds no graph, and any other step chooses the start route, with null defaulting
 * to privacy. Each route gets its own four transitions, built from one 500 ms EaseInOut tween.
 * Each route's content shares the view model, nav controller and callbacks. Screens later call
 * navigateByState, which maps the view model's updated step to a route and replaces the current
 * page, or calls the fallback when the step is MAIN.
 */
package feature.login.ui

import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.soltarex.somo.feature.login.viewmodel.LoginRouterViewModel
import app.onboarding.PageStep

/**
 * Route names must stay distinct; routeFor maps PageStep values onto all of them except
 * sms_code_input.
 */
internal const val ROUTE_PRIVACY = "privacy"
internal const val ROUTE_ONBOARDING = "onboarding"
internal const val ROUTE_ONE_CLICK_LOGIN = "one_click_login"
internal const val ROUTE_SMS_LOGIN = "sms_login"
internal const val ROUTE_SMS_CODE_INPUT = "sms_code_input"
internal const val ROUTE_NICKNAME = "nickname"

/**
 * 登录路由集中管理。
 *
 * 进入时的步骤为 MAIN 则直接回调 onFinished，否则从对应页面（缺省为隐私页）开始导航。
 */
@Composable
fun LoginNavGraph(
    navController: NavHostController = rememberNavController(),
    onFinished: () -> Unit = NoOpAction,
    onInput: (String) -> Unit = NoOpStringCallback,
) {
    val viewModel: LoginRouterViewModel = hiltViewModel()
    // Remembered, so later changes to route.value do not change this branch; navigation after
    // entry goes through navigateByState instead.
    val state = remember { viewModel.route.value }

    if (state == PageStep.MAIN) {
        // onFinished runs once as a side effect rather than during composition, and returning here
        // means no NavHost is ever created.
        LaunchedEffect(Unit) { onFinished() }
        return
    }

    // Example: step SMS_LOGIN starts at sms_login, and a null step starts at privacy. MAIN cannot
    // reach here because of the early return.
    val startRoute = remember { viewModel.route.value?.let { routeFor(it) } ?: ROUTE_PRIVACY }

    val transitionMs = 500
    // One tween instance feeds every fade and per-route transition factory, so all animations
    // share the same duration and easing.
    val spec: TweenSpec<Float> = tween(durationMillis = transitionMs, easing = EaseInOut)
    NavHost(
        navController = navController,
        startDestination = startRoute,
        enterTransition = NoEnterTransitionNav,
        exitTransition = FadeOutExit(spec),
        popEnterTransition = NoEnterTransitionSms,
        popExitTransition = FadeOutExit(spec),
    ) {
        composable(
            ROUTE_PRIVACY,
            enterTransition = PrivacyEnterTransition,
            exitTransition = PrivacyExitTransition(spec),
            popEnterTransition = PrivacyPopEnterTransition,
            popExitTransition = PrivacyPopExitTransition(spec),
        ) {
            PrivacyRouteContent(viewModel, navController, onFinished, onInput)
        }

        composable(
            ROUTE_ONBOARDING,
            enterTransition = OnboardingEnterTransition(spec),
            exitTransition = OnboardingExitTransition(spec),
            popEnterTransition = OnboardingPopEnterTransition(spec),
            popExitTransition = OnboardingPopExitTransition(spec),
        ) {
            OnboardingScreenContent(
                viewModel = viewModel,
                navController = navController,
                onFinished = onFinished,
            )
        }

        composable(
            ROUTE_ONE_CLICK_LOGIN,
            enterTransition = OneClickLoginEnterTransition,
            exitTransition = OneClickLoginExitTransition(spec),
            popEnterTransition = OneClickLoginPopEnterTransition,
            popExitTransition = OneClickLoginPopExitTransition(spec),
        ) {
            OneClickLoginRouteContent(viewModel, navController, onFinished, onInput)
        }

        composable(
            ROUTE_SMS_LOGIN,
            enterTransition = SmsLoginEnterTransition,
            exitTransition = SmsLoginExitTransition(spec),
            popEnterTransition = SmsLoginPopEnterTransition,
            popExitTransition = SmsLoginPopExitTransition(spec),
        ) {
            // The content is built as a function object, then invoked with the composable's
            // AnimatedContentScope receiver and the NavBackStackEntry.
            SmsLoginRouteContent(onInput, navController).invoke(this, it)
        }

        // No PageStep maps to this route, so it is never a start route or a navigateByState
        // target; it is reached only by explicit navigation.
        composable(
            ROUTE_SMS_CODE_INPUT,
            enterTransition = NoEnterTransition,
            exitTransition = FadeOutExit(spec),
            popEnterTransition = SmsCodeInputPopEnterTransition,
            popExitTransition = SmsCodeInputPopExitTransition(spec),
        ) {
            SmsCodeInputRouteContent(viewModel, navController, onFinished)
        }

        composable(
            ROUTE_NICKNAME,
            enterTransition = NicknameEnterTransition,
            exitTransition = NicknameExitTransition(spec),
            popEnterTransition = NicknamePopEnterTransition,
            popExitTransition = NicknamePopExitTransition(spec),
        ) {
            NicknameRouteContent(viewModel, navController, onFinished)
        }
    }
}

/**
 * Navigates to the page for the view model's current step, popping currentRoute inclusively so
 * that back cannot return to it. A null step does nothing, and MAIN calls onFallback. Example:
 * from onboarding with step ONE_CLICK_LOGIN, it opens one_click_login and removes onboarding from
 * the stack.
 */
internal fun navigateByState(
    model: LoginRouterViewModel,
    controller: NavHostController,
    currentRoute: String,
    onFallback: () -> Unit,
) {
    val state = model.route.value ?: return
    val target = routeFor(state)
    if (target != null) {
        controller.navigate(target, PopUpToLoginRoute(currentRoute))
    } else {
        onFallback()
    }
}

/**
 * A null result means the step has no login page, and callers treat it as leaving the flow. The
 * when has no else branch, so every PageStep must be listed here.
 */
private fun routeFor(state: PageStep): String? = when (state) {
    PageStep.PRIVACY -> ROUTE_PRIVACY
    PageStep.ONBOARDING -> ROUTE_ONBOARDING
    PageStep.ONE_CLICK_LOGIN -> ROUTE_ONE_CLICK_LOGIN
    PageStep.SMS_LOGIN -> ROUTE_SMS_LOGIN
    PageStep.NICKNAME -> ROUTE_NICKNAME
    PageStep.MAIN -> null
}
