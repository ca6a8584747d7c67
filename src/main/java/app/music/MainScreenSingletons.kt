/*
 * Holds the content lambdas MainNavGraph uses for the home and user_detail routes, so each route
 * gets one shared instance.
 */
package app.music

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal object MainScreenSingletons {

    val HomeContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = MainScreenLambda1

    val UserDetailContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = MainScreenLambda2
}
