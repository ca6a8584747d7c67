/*
 * Builds the app's top-level navigation host once the login router view model has reported a page
 * step, and shows a black screen until then. The first non-null step picks the start destination.
 * The login flow later leaves through NavigateHomeAction, which clears login_flow from the back
 * stack, or opens the web view route, whose url argument WebViewContent decodes.
 */
package app.music

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.onboarding.PageStep
import com.soltarex.somo.feature.login.viewmodel.LoginRouterViewModel

@Composable
fun MainNavGraph(controller: NavHostController) {
    // Scoped to the current ViewModelStoreOwner; checkNotNull throws IllegalStateException with
    // this message when none is provided.
    val loginRouterViewModel = hiltViewModel<LoginRouterViewModel>(
        viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        },
    )
    // collectAsState recomposes this graph whenever the route flow emits a new step.
    val pageStep = loginRouterViewModel.route.collectAsState().value
    // A null step means the route is not decided yet, so no NavHost is built.
    if (pageStep == null) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black),
        )
        return
    }
    // remember has no keys, so the first non-null step fixes the start destination; for example,
    // MAIN gives "home" and any other step gives "login_flow", and later step changes don't move
    // it.
    val startDestination = remember {
        if (pageStep == PageStep.MAIN) "home" else "login_flow"
    }
    NavHost(
        navController = controller,
        startDestination = startDestination,
    ) {
        composable(
            route = "login_flow",
            content = { LoginFlowContent(controller) },
        )
        composable(
            route = "home",
            content = MainScreenSingletons.HomeContent,
        )
        composable(
            route = "user_detail/{userId}",
            content = MainScreenSingletons.UserDetailContent,
        )
        // The url argument is typed as a string, and WebViewContent decodes it from the entry.
        composable(
            route = "webview/{url}",
            arguments = listOf(navArgument("url", StringArgumentType)),
            content = { entry -> WebViewContent(controller, entry) },
        )
    }
}
