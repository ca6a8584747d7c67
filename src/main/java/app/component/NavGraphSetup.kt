/*
 * Registers four composable routes on a NavGraphBuilder: an emotion detail screen keyed by two
 * Long ids, a save screen fed by comma-joined query arguments, a settings screen with slide
 * transitions, and a webview screen taking an encoded URL. The NavHostController and onBack are
 * passed through to each destination's content. The save route wraps them in BackStackPopAction,
 * so onBack runs only when a pop fails.
 */
package app.component

import android.content.Context
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import dorlera.ui.SaveScreen

class NavGraphSetup(private val navController: NavHostController, private val onBack: () -> Unit, private val context: Context) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        builder.composable(
            route = "emotion_detail/{cardId}/{eventId}",
            arguments = listOf(navArgument("cardId") { type = NavType.LongType }, navArgument("eventId") { type = NavType.LongType })
        ) {
            // The content object is built on each composition and invoked with the composable's
            // scope receiver and the back stack entry.
            CardEventContent(navController = navController, onBack = onBack)(this, it)
        }
        builder.composable(
            route = "pure_save?images={images}&videos={videos}&page={page}&watermarks={watermarks}",
            arguments = listOf(navArgument("images") { type = NavType.StringType; defaultValue = "" }, navArgument("videos", VideosArgConfig), navArgument("page", PageArgConfig), navArgument("watermarks", WatermarksArgConfig))
        ) { backStackEntry ->
            val decodedImages = java.net.URLDecoder.decode(backStackEntry.arguments?.getString("images") ?: "", java.nio.charset.StandardCharsets.UTF_8.toString())
            val decodedVideos = java.net.URLDecoder.decode(backStackEntry.arguments?.getString("videos") ?: "", java.nio.charset.StandardCharsets.UTF_8.toString())
            val decodedWatermarks = java.net.URLDecoder.decode(backStackEntry.arguments?.getString("watermarks") ?: "", java.nio.charset.StandardCharsets.UTF_8.toString())
            // Falls back to 0 only when arguments is null; otherwise the declared default of 0
            // from PageArgConfig applies.
            val page = backStackEntry.arguments?.getInt("page") ?: 0
            // Decoding happens before splitting, so an encoded comma also acts as a separator:
            // "a%2Cb" decodes to "a,b" and gives ["a", "b"]. An empty argument gives an empty list
            // rather than [""].
            val parsedImages = if (decodedImages.isNotEmpty()) decodedImages.split(",") else emptyList()
            val parsedVideos = if (decodedVideos.isNotEmpty()) decodedVideos.split(",") else emptyList()
            // Only an entry exactly equal to "1" is true, so "1,0,x" gives [true, false, false].
            val parsedWatermarks = if (decodedWatermarks.isNotEmpty()) decodedWatermarks.split(",").map { it == "1" } else emptyList()
            SaveScreen(parsedImages, parsedVideos, parsedWatermarks, page, BackStackPopAction(navController, onBack))
        }
        // The settings route sets only enter and pop-exit transitions, so its other transitions
        // fall back to the host's defaults.
        builder.composable(
            route = "settings",
            enterTransition = SlideInHorizontalTransition,
            popExitTransition = SlideOutTransition
        ) {
            SettingsRouteContent(navController = navController, onBack = onBack, context = context)
        }
        builder.composable(
            route = "webview/{encodedUrl}",
            arguments = listOf(navArgument("encodedUrl") { type = NavType.StringType })
        ) {
            WebViewRouteContent(navController = navController)(this, it)
        }
    }
}
