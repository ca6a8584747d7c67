/*
 * Functions for embedding a media3 PlayerView. Variant 0 inflates the onboarding player layout
 * from a Context and attaches the ExoPlayer. Any other variant receives an existing view and
 * reattaches the player only if a different one is set.
 */
package login.ui;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.soltarex.somo.feature.login.R;

import kotlin.jvm.functions.Function1;

public final class PlayerViewBinder implements kotlin.jvm.functions.Function1 {
    public final ExoPlayer $exoPlayer;
    public final int variant;

    public PlayerViewBinder(androidx.media3.exoplayer.ExoPlayer exoPlayer, int variant) {
        this.variant = variant;
        this.$exoPlayer = exoPlayer;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                android.content.Context context = (Context) obj;
                // The root of the inflated layout must be a PlayerView, or the cast throws.
                // Inflating with a null parent gives a view with no parent yet.
                PlayerView playerView = (PlayerView) android.view.LayoutInflater.from(context).inflate(R.layout.onboarding_video_player, null);
                playerView.setPlayer(this.$exoPlayer);

                return playerView;
            default:
                android.view.View view = (android.view.View) obj;
                PlayerView playerView2 = (PlayerView) view;
                // The reference comparison skips setPlayer when this player is already bound, so
                // repeated updates leave the view as it is.
                if (playerView2.getPlayer() !=
                        this.$exoPlayer) {
                    playerView2.setPlayer(this.$exoPlayer);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
