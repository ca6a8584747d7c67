package feature.login.ui

import android.content.Intent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.core.TweenSpec
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.soltarex.somo.feature.login.viewmodel.LoginRouterViewModel

/*
 * The pieces LoginNavGraph names for each route: its transitions (every page fades out with the
 * graph's shared tween and comes in without animation; onboarding also fades in) and the content
 * of the privacy, one-tap, SMS-code and nickname routes.
 */

internal val PrivacyEnterTransition = NoneEnterTransition
internal fun PrivacyExitTransition(spec: TweenSpec<Float>) = FadeOutTransitionA(spec)
internal val PrivacyPopEnterTransition = NoneEnterTransitionB
internal fun PrivacyPopExitTransition(spec: TweenSpec<Float>) = FadeOutTransitionB(spec)

internal fun OnboardingEnterTransition(spec: TweenSpec<Float>) = FadeInTransition(spec)
internal fun OnboardingExitTransition(spec: TweenSpec<Float>) = FadeOutTransitionC(spec)
internal fun OnboardingPopEnterTransition(spec: TweenSpec<Float>) = FadeInTransitionAlt(spec)
internal fun OnboardingPopExitTransition(spec: TweenSpec<Float>) = FadeOutTransition2(spec)

internal val OneClickLoginEnterTransition = NoneEnterTransitionC
internal fun OneClickLoginExitTransition(spec: TweenSpec<Float>) = FadeOutTransition3(spec)
internal val OneClickLoginPopEnterTransition = NoEnterTransition3
internal fun OneClickLoginPopExitTransition(spec: TweenSpec<Float>) = FadeOutTransition4(spec)

internal val SmsLoginEnterTransition = NoEnterTransitionDefault
internal fun SmsLoginExitTransition(spec: TweenSpec<Float>) = FadeOutTransitionAlt(spec)
internal val SmsLoginPopEnterTransition = NoEnterTransition4()
internal fun SmsLoginPopExitTransition(spec: TweenSpec<Float>) = FadeOutTransitionThird(spec)

internal val SmsCodeInputPopEnterTransition = NoEnterTransitionDefault2()
internal fun SmsCodeInputPopExitTransition(spec: TweenSpec<Float>) = FadeOutExit2(spec)

internal val NicknameEnterTransition = NoneEnterTransition
internal fun NicknameExitTransition(spec: TweenSpec<Float>) = FadeOutExitSpec(spec)
internal val NicknamePopEnterTransition = NoneEnterTransitionB
internal fun NicknamePopExitTransition(spec: TweenSpec<Float>) = FadeOutExit(spec)

/** Privacy consent: agreeing stores the flag and moves on to the step the router decides. */
@Composable
internal fun PrivacyRouteContent(
    viewModel: LoginRouterViewModel,
    navController: NavHostController,
    onFinished: () -> Unit,
    onInput: (String) -> Unit,
) {
    PrivacyScreen(
        onAgree = remember(viewModel, navController, onFinished) {
            PrivacyAgreedAction(navController, viewModel, onFinished)
        },
        onUrlClick = onInput,
    )
}

/** One-tap login; other login or a failed prefetch goes to SMS login. */
@Composable
internal fun OneClickLoginRouteContent(
    viewModel: LoginRouterViewModel,
    navController: NavHostController,
    onFinished: () -> Unit,
    onInput: (String) -> Unit,
) {
    OneClickLoginScreen(
        onOtherLoginClick = { navController.navigate(ROUTE_SMS_LOGIN) },
        onPreLoginFailed = { navController.navigate(ROUTE_SMS_LOGIN, PopUpToLoginRoute(ROUTE_ONE_CLICK_LOGIN)) },
        onItemClick = { onInput(it.url) },
        onLoginSuccess = remember(viewModel, navController, onFinished) {
            LaunchOneClickLogin(navController, viewModel, onFinished)
        },
    )
}

/**
 * The 6-slot code page (SmsLoginDestination): it shares the SMS login page's view model (phone,
 * area code, countdown); after login the router decides the next step.
 */
@Composable
internal fun AnimatedContentScope.SmsCodeInputRouteContent(
    viewModel: LoginRouterViewModel,
    navController: NavHostController,
    onFinished: () -> Unit,
) {
    val entry = LocalViewModelStoreOwner.current as? NavBackStackEntry ?: return
    SmsLoginDestination(entry, navController, viewModel, onFinished)
}

/** Registration nickname; when it is saved the registration step is done, the login flow ends and the chat takes over (its welcome waits there). */
@Composable
internal fun NicknameRouteContent(
    viewModel: LoginRouterViewModel,
    navController: NavHostController,
    onFinished: () -> Unit,
) {
    val context = LocalContext.current
    NicknameScreen(isEditMode = false, onFinished = {
        viewModel.sessionManager.finishRegistrationNickname()
        onFinished()
        context.startActivity(Intent(context, ConversationActivity::class.java).putExtra("nickname_registration", true))
    })
}
