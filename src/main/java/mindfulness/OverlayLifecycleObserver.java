/*
 * Lifecycle observer with two behaviours, chosen by kind. Kind 0 resyncs overlay visibility on
 * resume and tells the page's wish analytics that it is hidden on pause. Any other kind passes
 * resume and pause to the WebView, and on destroy cancels the host's timeouts and destroys the
 * WebView. Both read host.binding when the event arrives and skip WebView calls while it is null.
 */
package mindfulness;

import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.soltarex.somo.feature.mindfulness.databinding.ActivityMindfulnessWebviewBinding;

import org.jetbrains.annotations.NotNull;

public final class OverlayLifecycleObserver implements LifecycleEventObserver {
    /**
     * 0 selects the visibility and analytics handling; any other value selects WebView lifecycle
     * forwarding.
     */
    public final int kind;
    @NotNull
    public final MindfulnessOverlayHost host;

    public OverlayLifecycleObserver(@NotNull MindfulnessOverlayHost host, int kind) {
        super();
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onStateChanged(@NotNull LifecycleOwner source, @NotNull Lifecycle.Event event) {
        switch (this.kind) {
            case 0 -> {
                switch (event) {
                    case ON_RESUME -> {
                        this.host.syncVisibility();
                    }
                    case ON_PAUSE -> {
                        ActivityMindfulnessWebviewBinding binding = this.host.binding;
                        if (binding != null) {
                            WebView webView = binding.webView;
                            if (webView != null) {
                                // The script checks that the global function exists before calling
                                // it, so a page that never defined it raises no script error; the
                                // result callback is null.
                                webView.evaluateJavascript("if (window.__somoWishAnalyticsSetVisible) window.__somoWishAnalyticsSetVisible(false);", null);
                            }
                        }
                    }
                    default -> {
                    }
                }
            }
            default -> {
                switch (event) {
                    case ON_RESUME -> {
                        ActivityMindfulnessWebviewBinding binding = this.host.binding;
                        if (binding != null) {
                            binding.webView.onResume();
                        }
                    }
                    case ON_PAUSE -> {
                        ActivityMindfulnessWebviewBinding binding = this.host.binding;
                        if (binding != null) {
                            binding.webView.onPause();
                        }
                    }
                    case ON_DESTROY -> {
                        // Timeouts are cancelled even when no binding is attached; destroyWebView
                        // runs only when a binding is present.
                        this.host.cancelAllTimeouts();
                        ActivityMindfulnessWebviewBinding binding = this.host.binding;
                        if (binding != null) {
                            this.host.destroyWebView(binding);
                        }
                    }
                    default -> {
                    }
                }
            }
        }

    }
}
