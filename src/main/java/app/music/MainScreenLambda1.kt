/*
 * Home route content: starts AutoPlayMusicCoroutine once per entry into composition, and wires the
 * main screen's chat and history callbacks to actions that launch activities.
 */
package app.music

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import home.screen.SomoMainScreen

/**
 * The LaunchedEffect is keyed on Unit, so recomposition does not restart the coroutine.
 */
internal val MainScreenLambda1: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    val context = LocalContext.current
    LaunchedEffect(Unit, AutoPlayMusicCoroutine(context))
    SomoMainScreen(
        onNavigateToChat = OpenChatAction(context),
        onNavigateToHistory = OpenHistoryAction(context),
    )
}
