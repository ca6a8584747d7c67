/*
 * Shows NicknameScreen for this route, passing false as its first argument; going back calls the
 * supplied onBack, and going next runs a PopBackStackAction built on the same NavHostController.
 */
package feature.login.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

class SmsCodeRouteContent(
    private val navController: NavHostController,
    private val onBack: ()->Unit,
)
{
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry)
    {
        NicknameScreen(
            false,
            onBackwards = { onBack() },
            onNext = PopBackStackAction(navController)
        )
    }
}
