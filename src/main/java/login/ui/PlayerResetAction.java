/*
 * Restarts the video from the beginning. It clears the loading, controls, ended and thumbnail
 * flags, zeroes the stored position, seeks the ExoPlayer to 0, prepares it and then sets
 * playWhenReady. Playback starts only if the captured isResumed flag is true and the paused state
 * is false at the moment of the call.
 */
package login.ui;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.jvm.functions.Function0;

public final class PlayerResetAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final ExoPlayer $exoPlayer;
    public final androidx.compose.runtime.MutableState<java.lang.Boolean> $isPaused$delegate;
    public final boolean $isResumed;
    public final MutableState<Boolean> $isVideoEnded$delegate;
    public final MutableState<Boolean> $showControls$delegate;
    public final MutableState<Boolean> $showLoading$delegate;
    public final MutableState<Boolean> $showThumbnail$delegate;
    public final MutableLongState $videoPosition$delegate;

    public PlayerResetAction(ExoPlayer exoPlayer, boolean isResumed, 
            MutableState<Boolean> showLoading$delegate,
            MutableState<Boolean> showControls$delegate,
            MutableState<Boolean> isVideoEnded$delegate,
            MutableState<Boolean> showThumbnail$delegate,
            MutableLongState videoPosition$delegate,
            MutableState<Boolean> isPaused$delegate) {
        super();
        this.$exoPlayer = exoPlayer;
        this.$isResumed = isResumed;
        this.$showLoading$delegate = showLoading$delegate;
        this.$showControls$delegate = showControls$delegate;
        this.$isVideoEnded$delegate = isVideoEnded$delegate;
        this.$showThumbnail$delegate = showThumbnail$delegate;
        this.$videoPosition$delegate = videoPosition$delegate;
        this.$isPaused$delegate = isPaused$delegate;
    }

    @Override
    public final kotlin.Unit invoke() {
        // All four flags are set to false regardless of their previous values.
        this.$showLoading$delegate.setValue(Boolean.FALSE);
        this.$showControls$delegate.setValue(Boolean.FALSE);
        this.$isVideoEnded$delegate.setValue(Boolean.FALSE);
        this.$showThumbnail$delegate.setValue(Boolean.FALSE);
        // Zeroed to match the seekTo(0) that follows, so the stored position and the player agree.
        this.$videoPosition$delegate.setLongValue(0L);
        androidx.media3.exoplayer.ExoPlayer exoPlayer = this.$exoPlayer;
        exoPlayer.seekTo(0L);
        // prepare comes after the seek, so a player that is idle loads its media again from
        // position 0.
        exoPlayer.prepare();
        // isResumed is fixed at construction, while the paused state is read now. For example,
        // isResumed true with paused true leaves the player prepared at 0 but not playing.
        exoPlayer.setPlayWhenReady(this.$isResumed && !this.$isPaused$delegate.getValue().booleanValue());

        return kotlin.Unit.INSTANCE;
    }
}
