/*
 * Handles the MediaPlayer's completion (kind 0) and error (kind 1) events for one player instance.
 * Each event is ignored unless that instance is still the holder's current player, so late events
 * from a replaced or released player change nothing.
 */
package app.callback;

import com.soltarex.somo.feature.mindfulness.audio.AndroidMindfulnessBgmPlayer;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class PlayerCompletionAction implements Function0 {
    public final int kind;
    public final MindfulnessBgmPlayer2 owner;
    public final AndroidMindfulnessBgmPlayer player;

    public PlayerCompletionAction(MindfulnessBgmPlayer2 owner, AndroidMindfulnessBgmPlayer player, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.player = player;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                MindfulnessBgmPlayer2 owner = this.owner;
                AndroidMindfulnessBgmPlayer player = this.player;
                if (owner.player == player) {
                    // Completion leaves the player stopped, so playing must be false for reconcile
                    // to start it again.
                    owner.playing = false;
                    PlaybackIntent playbackIntent = (PlaybackIntent) owner.intentState.get();
                    if (!playbackIntent.released && !playbackIntent.suspended && !playbackIntent.failed) {
                        // Loop: rewind and let reconcile restart playback.
                        try {
                            player.getPlayer().seekTo(0);
                        } catch (Exception e) {
                            owner.errorHandler.invoke(e);
                            owner.resetState();
                            owner.releasePlayer();
                            owner.dispatchIntents(false);
                            return Unit.INSTANCE;
                        }
                        // reconcile sees playing false, forces the volume to 0 and starts again,
                        // so each loop fades back in over 300 ms. A muted intent still loops, at
                        // volume 0.
                        owner.reconcile();
                    } else {
                        // No loop wanted: just report that nothing is audible.
                        owner.publishAudible();
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                AndroidMindfulnessBgmPlayer player = this.player;
                MindfulnessBgmPlayer2 owner = this.owner;
                if (owner.player == player) {
                    // A player error marks the intent failed, releases the player and fails
                    // waiting callbacks; reconcile will not recreate the player while failed is
                    // set.
                    owner.resetState();
                    owner.releasePlayer();
                    owner.dispatchIntents(false);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
