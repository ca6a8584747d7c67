package app.component

import androidx.navigation.NavHostController
import com.soltarex.somo.basework.common.ui.safeNavigate
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

internal class WebViewNavigator(private val navController: NavHostController) : (String, String) -> Unit {
    override fun invoke(url: String, title: String) {
        // URL is percent-encoded so its slashes and query stay inside one route segment.
        navController.safeNavigate("webview/${URLEncoder.encode(url, StandardCharsets.UTF_8.toString())}")
    }
}
