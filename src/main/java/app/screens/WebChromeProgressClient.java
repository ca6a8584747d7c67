/*
 * WebChromeClient whose behaviour depends on a kind code and two untyped state fields. Kind 0
 * mirrors page load progress into a float state and non-blank page titles into a text state. Kind
 * 1 treats the fields as a MindfulnessOverlayHost and the binding it was created for, and reports
 * JavaScript console errors to that host. Every callback still calls the WebChromeClient
 * superclass.
 */
package app.screens;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;

import com.soltarex.somo.feature.mindfulness.databinding.ActivityMindfulnessWebviewBinding;

import mindfulness.MindfulnessOverlayHost;


import kotlin.text.StringsKt;

public final class WebChromeProgressClient extends WebChromeClient {
    public final int kind;
    public final Object progressState;
    public final Object titleState;

    public WebChromeProgressClient(int kind, Object progressState, Object titleState) {
        super();
        this.kind = kind;
        this.progressState = progressState;
        this.titleState = titleState;
    }

    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        switch(this.kind) {
            case 1: {
                MindfulnessOverlayHost host = (MindfulnessOverlayHost)this.progressState;
                // Errors are recorded only while the host still holds the same binding and is not
                // released, so a client left over from an older binding cannot report into the
                // current one.
                if(host.binding == (ActivityMindfulnessWebviewBinding)this.titleState && !host.released
                        && consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
                    String trimmedSource = MindfulnessOverlayHost.trimUrl(host, consoleMessage.sourceId());
                    int line = consoleMessage.lineNumber();
                    String msg = consoleMessage.message();
                    MindfulnessOverlayHost.recordError(host,
                            new StringBuilder("console ERROR source=").append(trimmedSource).append(" line=").append(line).append(" message=").append(msg)
                            .toString());
                }

                return super.onConsoleMessage(consoleMessage);
            }
            default: {
                return super.onConsoleMessage(consoleMessage);
            }
        }
    }

    public void onProgressChanged(WebView view, int newProgress) {
        switch(this.kind) {
            case 0: {
                super.onProgressChanged(view, newProgress);
                ((MutableFloatState)this.progressState).setFloatValue(((float)newProgress) / 100f);
                return;
            }
            default: {
                super.onProgressChanged(view, newProgress);
            }
        }
    }

    public void onReceivedTitle(WebView view, String title) {
        switch(this.kind) {
            case 0: {
                super.onReceivedTitle(view, title);
                // Null or blank titles are skipped, so the last real title stays shown.
                if(title != null && !StringsKt.isBlank(title)) {
                    ((MutableState)this.titleState).setValue(title);
                }

                return;
            }
            default: {
                super.onReceivedTitle(view, title);
            }
        }
    }
}
