/*
 * Composes the settings navigation graph for this destination, ignoring the animation scope and
 * back-stack entry. Back pops the nav stack or falls back to onBack. launchMainActivity restarts
 * MainActivity in a cleared task, and web links are pushed as encoded webview routes.
 */
package app.component

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import settings.navigation.SettingsNavGraph

internal class HistoryNavHostContent(
    private val navController: NavHostController,
    private val onBack: () -> Unit,
    private val context: Context,
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        SettingsNavGraph(
            onBack = PopBackOrCallback(navController, onBack),
            launchMainActivity = MainActivityLauncher(context),
            onNavigateToWebView = WebViewNavigator(navController),
        )
    }
}
