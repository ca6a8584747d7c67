/*
 * Keeps a WhiteNoisePlayer in step with a lifecycle owner. On every lifecycle event it recomputes
 * whether the owner is resumed and calls updatePlayback. On ON_RESUME it also seeks the player to
 * a position read from a Compose State, wrapped to the video length, then applies the
 * resume-playing flag and calls updatePlayback again.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.State;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.media3.common.Player;

import kotlin.jvm.functions.Function0;

public final class PlaybackLifecycleObserver implements LifecycleEventObserver {
    public final LifecycleOwner $owner;
    public final WhiteNoisePlayer $viewModel;
    public final State<? extends Function0<Long>> $positionProvider;
    public final State<Boolean> $resumePlaying;

    public PlaybackLifecycleObserver(WhiteNoisePlayer whiteNoisePlayer, LifecycleOwner lifecycleOwner, State<? extends Function0<Long>> state, State<Boolean> state2) {
        this.$viewModel = whiteNoisePlayer;
        this.$owner = lifecycleOwner;
        this.$positionProvider = state;
        this.$resumePlaying = state2;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        // Reads the owner's current state rather than the event, so foreground is true only at
        // RESUMED or beyond, and every event, including pause and stop, pushes the new value
        // through updatePlayback.
        boolean atLeast = this.$owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
        WhiteNoisePlayer whiteNoisePlayer = this.$viewModel;
        whiteNoisePlayer.foreground = atLeast;
        whiteNoisePlayer.updatePlayback();
        if (event == Lifecycle.Event.ON_RESUME) {
            // The provider is read from its State at resume time, so the latest lambda supplies
            // the position.
            long position = this.$positionProvider.getValue().invoke().longValue();
            Player player = whiteNoisePlayer.player;
            // Seeking is skipped when it is disabled or the recovery state falls back to a static
            // backdrop.
            if (!whiteNoisePlayer.seekDisabled && !whiteNoisePlayer.recoveryState().useStaticBackdrop) {
                long duration = player.getDuration();
                // A zero duration would make the modulo throw ArithmeticException, and a negative
                // one is skipped too; for example a position of 95000 with a duration of 30000
                // seeks to 5000.
                if (duration > 0L) {
                    // Wrap the saved position into the looping video's length
                    player.seekTo(position % duration);
                }
            }
            // Applied after the seek, then a second updatePlayback call acts on the new flag.
            whiteNoisePlayer.resumePlaying = this.$resumePlaying.getValue();
            whiteNoisePlayer.updatePlayback();
        }
    }
}
