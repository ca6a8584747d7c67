package app.music

import androidx.navigation.NavHostController
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

internal class NavigateWebViewAction(
    private val controller: NavHostController,
) : (String) -> Unit {

    override fun invoke(url: String) {
        // Encoded twice: navigation decodes the path argument once, WebViewContent decodes it again.
        val encodedUrl = URLEncoder.encode(
            URLEncoder.encode(url, StandardCharsets.UTF_8.toString()),
            StandardCharsets.UTF_8.toString(),
        )
        // Encoding also escapes '/', so the URL stays a single {url} segment: "a/b" becomes
        // "a%252Fb".
        controller.navigate("webview/$encodedUrl")
    }
}
