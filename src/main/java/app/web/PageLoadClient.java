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

    public PageLoadClient(MutableState<Boolean> mutableState, String str, MutableState<String> mutableState2) {
        this.loadingState = mutableState;
        this.fixedTitle = str;
        this.titleState = mutableState2;
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        // Cleared on every finished page, pairing with the true set in onPageStarted.
        this.loadingState.setValue(Boolean.FALSE);
        // A non-null fixedTitle pins the title, so page titles are ignored here.
        if (this.fixedTitle == null) {
            String string = null;
            if (webView != null) {
                string = webView.getTitle();
            }
            // A missing view or title becomes an empty string, so titleState never receives null.
            if (string == null) {
                string = "";
            }
            this.titleState.setValue(string);
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        this.loadingState.setValue(Boolean.TRUE);
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning false lets the WebView load every URL itself rather than handing it off.
        return false;
    }
}
