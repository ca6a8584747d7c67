/*
 * WebViewClient that mirrors page loading into Compose state. Page start sets loadingState to true
 * and page finish sets it to false. On finish the page's title is also copied into titleState,
 * unless a fixed title was given.
 */
package app.web;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.compose.runtime.MutableState;

public final class PageLoadClient extends WebViewClient {
    public final MutableState<Boolean> loadingState;
    public final String fixedTitle;
    public final MutableState<String> titleState;

    public PageLoadClient(MutableState<Boolean> loadingState, String fixedTitle, MutableState<String> titleState) {
        this.loadingState = loadingState;
        this.fixedTitle = fixedTitle;
        this.titleState = titleState;
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        this.loadingState.setValue(Boolean.FALSE);
        // A non-null fixedTitle means the caller owns the title, so the page's title never
        // overwrites titleState.
        if (this.fixedTitle == null) {
            String title = null;
            if (webView != null) {
                title = webView.getTitle();
            }
            // A missing view or title is stored as "", which clears any earlier title instead of
            // keeping it.
            if (title == null) {
                title = "";
            }
            this.titleState.setValue(title);
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        this.loadingState.setValue(Boolean.TRUE);
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning false lets the WebView load every navigation itself instead of handing it to
        // the host app.
        return false;
    }
}
