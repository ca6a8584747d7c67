/*
 * Reads the url argument from a web view back stack entry, decodes it, and shows WebViewScreen
 * with a back action that pops the stack.
 */
package app.music

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.screens.WebViewScreen
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

@Composable
internal fun WebViewContent(
    controller: NavHostController,
    entry: NavBackStackEntry,
) {
    val arguments = entry.arguments
    // With no arguments or no url, this returns early and draws nothing.
    val encodedUrl = arguments?.getString("url") ?: return
    // Example: "a b" is sent as "a%2Bb", navigation yields "a+b", and this returns "a b".
    val decodedUrl = URLDecoder.decode(encodedUrl, StandardCharsets.UTF_8.toString())
    WebViewScreen(
        url = decodedUrl,
        onBack = PopBackStackAction(controller),
    )
}
