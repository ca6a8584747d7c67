/*
 * WebChromeClient that feeds page load progress and titles into Compose state. It shares the
 * fixedTitle rule with PageLoadClient, but ignores blank titles instead of writing them.
 */
package app.web;

import text.StringHelpersKt;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;

public final class ProgressTitleClient extends WebChromeClient {
    public final MutableFloatState progressState;
    public final String fixedTitle;
    public final MutableState<String> titleState;

    public ProgressTitleClient(MutableFloatState mutableFloatState, String str, MutableState<String> mutableState) {
        this.progressState = mutableFloatState;
        this.fixedTitle = str;
        this.titleState = mutableState;
    }

    @Override // android.webkit.WebChromeClient
    public final void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);
        // Scales progress from 0 to 100 down to 0 to 1. For example, 45 becomes 0.45f.
        this.progressState.setFloatValue(i / 100.0f);
    }

    @Override // android.webkit.WebChromeClient
    public final void onReceivedTitle(WebView webView, String str) {
        super.onReceivedTitle(webView, str);
        boolean z = false;
        // With a fixed title set, received titles are ignored entirely.
        if (this.fixedTitle == null) {
            // Null or blank titles leave titleState unchanged. PageLoadClient, by contrast, writes
            // "" in that case.
            if (str == null || StringHelpersKt.isBlank(str)) {
                z = true;
            }
            if (z) {
                return;
            }
            this.titleState.setValue(str);
        }
    }
}
