/*
 * Defines the composable content lambda that MainScreenSingletons exposes for the user_detail
 * route.
 */
package app.music

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal val MainScreenLambda2: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
}
