/*
 * Bridge delegate that passes each of its ten callbacks straight to MindfulnessOverlayHost. It
 * forwards only while the host is still bound to the binding this forwarder was created with and
 * has not been released. A callback that arrives after the host has switched to another binding,
 * or after release, is dropped with no effect, so events from an earlier WebView cannot reach a
 * later one. It keeps no state beyond these two references and does no work of its own.
 */
package mindfulness;

import com.soltarex.somo.feature.mindfulness.bridge.MindfulnessBridge;
import com.soltarex.somo.feature.mindfulness.bridge.MindfulnessWishRequest;
import com.soltarex.somo.feature.mindfulness.databinding.ActivityMindfulnessWebviewBinding;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BridgeDelegateForwarder implements MindfulnessBridge.Delegate {
    @NotNull
    public final MindfulnessOverlayHost host;
    @NotNull
    public final ActivityMindfulnessWebviewBinding binding;

    public BridgeDelegateForwarder(@NotNull ActivityMindfulnessWebviewBinding binding, @NotNull MindfulnessOverlayHost host) {
        super();
        this.host = host;
        this.binding = binding;
    }

    @Override
    public final void onBridgeProgress(@NotNull MindfulnessBridge.ProgressEvent event) {
        // Both conditions are read fresh on every call, so a host rebound between two events
        // forwards the first and drops the second.
        if (this.host.binding == this.binding && !this.host.released) {
            this.host.onBridgeProgress(event);
        }

    }

    @Override
    public final void onBridgeVisualReady() {
        if (this.host.binding == this.binding && !this.host.released) {
            this.host.onBridgeVisualReady();
        }

    }

    @Override
    public final void onBridgeReady() {
        if (this.host.binding == this.binding && !this.host.released) {
            this.host.onBridgeReady();
        }

    }

    @Override
    public final void onBridgeRequestClose(@NotNull String reason) {
        if (this.host.binding == this.binding && !this.host.released) {
            this.host.onBridgeRequestClose(reason);
        }

    }

    @Override
    public final void onBridgeError(@NotNull String message) {
        if (this.host.binding == this.binding && !this.host.released) {
            this.host.onBridgeError(message);
        }

    }

    @Override
    public final void onBridgeResultVisible(@NotNull String bubbleId) {
        if (this.host.binding == this.binding && !this.host.released) {
            this.host.onBridgeResultVisible(bubbleId);
        }

    }

    @Override
    public final void onBridgeNativeLoadingHandoffReady() {
        if (this.host.binding == this.binding && !this.host.released) {
            this.host.onBridgeNativeLoadingHandoffReady();
        }

    }

    @Override
    public final void onBridgeWishRequest(@NotNull MindfulnessWishRequest request) {
        if (this.host.binding == this.binding && !this.host.released) {
            this.host.onBridgeWishRequest(request);
        }

    }

    @Override
    public final void onBridgeWishRequestRejected(@NotNull MindfulnessWishRequest.Kind kind, @NotNull String category, @Nullable String version, int protocolVersion, @Nullable String reason) {
        // All five arguments, including the nullable version and reason, are passed through
        // unchanged.
        if (this.host.binding == this.binding && !this.host.released) {
            this.host.onBridgeWishRequestRejected(kind, category, version, protocolVersion, reason);
        }

    }

    @Override
    public final void onBridgeWishAnalytics(@NotNull String eventId, @NotNull MindfulnessBridge.WishAnalyticsEvent event) {
        if (this.host.binding == this.binding && !this.host.released) {
            this.host.onBridgeWishAnalytics(eventId, event);
        }

    }
}
