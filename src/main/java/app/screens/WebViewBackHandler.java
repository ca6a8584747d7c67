/*
 * Back-press action for web view screens. Kinds 0 and 1 step back through the WebView's history
 * when it can, and call onBack only once there is nothing left to go back to. Any other kind
 * stores true in the state and then calls onBack.
 */
package app.screens;

import android.webkit.WebView;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class WebViewBackHandler implements Function0 {
    public final int kind;
    public final Function0 onBack;
    /**
     * Holds the current WebView for kinds 0 and 1, and a Boolean flag for other kinds.
     */
    public final MutableState webViewState;

    public WebViewBackHandler(Function0 onBack, MutableState webViewState, int kind) {
        this.kind = kind;
        this.onBack = onBack;
        this.webViewState = webViewState;
    }

    public final Object invoke() {
        switch (this.kind) {
            case 0:
                WebView webView = (WebView)this.webViewState.getValue();
                if(webView != null && webView.canGoBack()) {
                    webView.goBack();
                }
                else {
                    this.onBack.invoke();
                }

                return Unit.INSTANCE;
            case 1:
                WebView currentWebView = (WebView)this.webViewState.getValue();
                if(currentWebView != null && currentWebView.canGoBack()) {
                    currentWebView.goBack();
                }
                else {
                    this.onBack.invoke();
                }

                return Unit.INSTANCE;
            default:
                // Set before onBack runs, so the callback already sees the flag as true.
                this.webViewState.setValue(Boolean.valueOf(true));
                this.onBack.invoke();
                return Unit.INSTANCE;
        }
    }
}
