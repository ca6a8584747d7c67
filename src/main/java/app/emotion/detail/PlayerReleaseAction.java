/*
 * Runs one of two actions on a MindfulnessOverlayHost, chosen by kind: kind 0 shares, and any
 * other kind refreshes the host's buttons.
 */
package app.emotion.detail;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import mindfulness.MindfulnessOverlayHost;

public final class PlayerReleaseAction implements Function0 {
    public final int kind;
    public final MindfulnessOverlayHost host;

    public PlayerReleaseAction(MindfulnessOverlayHost host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                MindfulnessOverlayHost mindfulnessOverlayHost = this.host;
                // Sharing happens only when an embedded container exists and a result is shown;
                // otherwise kind 0 does nothing and still returns Unit.
                if (mindfulnessOverlayHost.embeddedContainer != null
                        && mindfulnessOverlayHost.resultShown) {
                    mindfulnessOverlayHost.share();
                }
                return Unit.INSTANCE;
            default:
                this.host.updateButtons();
                return Unit.INSTANCE;
        }
    }
}
