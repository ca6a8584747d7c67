package app.emotion.detail;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import mindfulness.MindfulnessOverlayHost;

/**
 * kind 0 shares the result and any other kind refreshes the player's buttons.
 */
public final class PlayerReleaseAction implements Function0 {
    public final int kind;
    public final MindfulnessOverlayHost player;

    public PlayerReleaseAction(MindfulnessOverlayHost player, int kind) {
        this.kind = kind;
        this.player = player;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                MindfulnessOverlayHost mindfulnessOverlayHost = this.player;
                // share runs only when an embedded container exists and the result is shown; if
                // either is missing, nothing happens.
                if (mindfulnessOverlayHost.embeddedContainer != null
                        && mindfulnessOverlayHost.resultShown) {
                    mindfulnessOverlayHost.share();
                }
                return Unit.INSTANCE;
            default:
                this.player.updateButtons();
                return Unit.INSTANCE;
        }
    }
}
