/*
 * Error listener with the same kind switch as the completion listener. Kind 0 returns whatever
 * AndroidBackgroundMusicPlayer.invokeErrorCallback decides for the player and its what and extra
 * codes. Any other kind runs the callback as a PlayerCompletionAction.
 */
package com.soltarex.somo.basework.common.music;

import android.media.MediaPlayer;

import kotlin.jvm.functions.Function0;

import app.callback.PlayerCompletionAction;

public final class BackgroundMusicErrorListener
implements MediaPlayer.OnErrorListener {
    public final int kind;
    public final Function0 callback;

    public BackgroundMusicErrorListener(
            Function0 callback,
            int kind
    ) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final boolean onError(
            MediaPlayer mediaPlayer,
            int what,
            int extra
    ) {
        switch (this.kind) {
            case 0:
                return AndroidBackgroundMusicPlayer.invokeErrorCallback(this.callback, mediaPlayer, what, extra);
            default:
                ((PlayerCompletionAction) this.callback).invoke();
                // Returning true tells MediaPlayer the error was handled, so MediaPlayer does not
                // also call the player's completion listener.
                return true;
        }
    }
}
