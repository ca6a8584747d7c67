/*
 * Hosts the settings flow as three string routes in one NavHost, starting at "settings_main".
 * Forward navigation slides both screens toward the start edge, and going back slides them toward
 * the end edge. Leaving the flow goes through caller callbacks: onBack from the main screen,
 * launchMainActivity after logout or account deletion, and onNavigateToWebView for links.
 */
package settings.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.rememberNavController
import app.settings.AccountPrivacyScreen
import app.settings.NormalSettingsScreen
import app.settings.SettingsScreen
import com.soltarex.somo.ActionDispatcher
import com.soltarex.somo.basework.common.ui.safePopBackStack

/**
 * 设置模块的导航图
 *
 * 包含以下页面：
 * - settings_main: 设置主页面
 * - normal_settings: 常规设置
 * - account_privacy: 账号与隐私
 *
 * @param onBack 返回上一级
 * @param onClose 关闭设置模块
 * @param onNavigate 导航回调
 * @param controller 导航控制器，默认为 rememberNavController()
 */
@Composable
fun SettingsNavGraph(
    onBack: () -> Unit,
    launchMainActivity: () -> Unit,
    onNavigateToWebView: (String, String) -> Unit,
    controller: NavHostController = rememberNavController(),
) {
    // The screen callbacks capture this same controller, whether it is passed in or remembered by
    // default, so their navigate and pop calls act on this host.
    NavHost(
        navController = controller,
        startDestination = "settings_main",
        enterTransition = EnterFromStartTransition,
        exitTransition = ExitToStartTransition,
        popEnterTransition = EnterFromEndTransition,
        popExitTransition = ExitToEndTransition,
    ) {
        composable("settings_main") {
            // The context is read inside the destination because LocalContext is a composition
            // local, and ActionDispatcher needs a Context.
            val context = LocalContext.current
            SettingsScreen(
                onBack = onBack,
                onWhiteNoise = { ActionDispatcher(context, 9).invoke() },
                onWidget = { ActionDispatcher(context, 10).invoke() },
                onGeneralSettings = { controller.navigate("normal_settings") },
                onAccountSecurity = { controller.navigate("account_privacy") },
                onLogoutSuccess = launchMainActivity,
            )
        }

        composable("normal_settings") {
            NormalSettingsScreen(
                onBack = { controller.safePopBackStack() },
            )
        }

        composable("account_privacy") {
            AccountPrivacyScreen(
                onBack = { controller.safePopBackStack() },
                onOpenLink = { title, url -> onNavigateToWebView(url, title) },
                onDeleted = launchMainActivity,
            )
        }
    }
}
