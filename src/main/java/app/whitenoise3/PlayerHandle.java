/*
 * Pairs an ExoPlayer with a Function0 named onReleased. Both fields are final and are set only by
 * the constructor.
 */
package app.whitenoise3;

import androidx.media3.exoplayer.ExoPlayer;

import kotlin.jvm.functions.Function0;

public final class PlayerHandle {
    public final Function0 onReleased;

    public final ExoPlayer player;

    public PlayerHandle(ExoPlayer player, Function0 onReleased) {
        this.player = player;
        this.onReleased = onReleased;
    }
}
