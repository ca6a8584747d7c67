package app.component

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.screens.WebViewScreen

internal class WebViewRouteContent(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        val encodedUrl = backStackEntry.arguments?.getString("encodedUrl") ?: ""
        // Navigation has already reversed WebViewNavigator's UTF-8 encoding, e.g. "%2F" back to "/";
        // a missing argument falls back to "".
        val url = encodedUrl
        WebViewScreen(url = url, onBack = PopBackStackAction(navController))
    }
}
