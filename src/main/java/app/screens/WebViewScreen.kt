package app.screens

import android.annotation.SuppressLint
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView

/**
 * In-app browser page (the `webview/{url}` routes): top bar with the page title, a progress line
 * while loading, and the page. Back steps through the page history first, then calls [onBack].
 * A lost renderer rebuilds the WebView. [onBlockMenuChanged] is told whether the page blocks the
 * long-press menu (it never does here).
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun WebViewScreen(
    url: String,
    onBack: () -> Unit = {},
    onBlockMenuChanged: ((Boolean) -> Unit)? = null,
) {
    val webViewState = remember { mutableStateOf<WebView?>(null) }
    val loading = remember { mutableStateOf(true) }
    val pageTitle = remember { mutableStateOf("") }
    val progress = remember { mutableFloatStateOf(0f) }
    val renderError = remember { mutableStateOf<Any?>(null) }
    val generation = remember { mutableIntStateOf(0) }
    val back = remember(onBack) { WebViewBackHandler(onBack, webViewState, 0) }
    val release = remember { LayoutStateLambda(webViewState, 0) }
    BackHandler { back.invoke() }
    Column(modifier = Modifier.fillMaxSize().background(Color.White).statusBarsPadding()) {
        WebViewTopBar(pageTitle.value) { back.invoke() }
        if (loading.value) {
            LinearProgressIndicator(progress = { progress.floatValue }, modifier = Modifier.fillMaxWidth())
        }
        key(generation.intValue) {
            AndroidView(
                factory = { context ->
                    WebView(context).apply {
                        settings.javaScriptEnabled = true
                        settings.domStorageEnabled = true
                        webViewClient = WebViewStateClient(loading, pageTitle, { generation.intValue += 1 }, renderError)
                        webChromeClient = object : WebChromeClient() {
                            override fun onProgressChanged(view: WebView, newProgress: Int) {
                                progress.floatValue = newProgress / 100f
                            }

                            override fun onReceivedTitle(view: WebView, title: String?) {
                                // Blank titles keep the title shown before.
                                if (!title.isNullOrBlank()) pageTitle.value = title
                            }
                        }
                        onBlockMenuChanged?.invoke(false)
                        webViewState.value = this
                        loadUrl(url)
                    }
                },
                modifier = Modifier.fillMaxWidth().weight(1f),
                onRelease = { release.invoke(it) },
            )
        }
    }
}
