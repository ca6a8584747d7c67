package app.component

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import settings.navigation.SettingsNavGraph

/**
 * The history screen's "settings" route: the settings module's own NavHost. Leaving it goes back
 * through [onBack]; logout and account deletion restart MainActivity; links open the "webview" route
 * of the history NavHost.
 */
@Composable
internal fun SettingsRouteContent(navController: NavHostController, onBack: () -> Unit, context: Context) {
    SettingsNavGraph(
        onBack = onBack,
        launchMainActivity = MainActivityLauncher(context),
        onNavigateToWebView = WebViewNavigator(navController),
    )
}
