/*
 * Completion listener whose kind picks the action. Kind 0 passes the finished player and the
 * stored callback to AndroidBackgroundMusicPlayer.invokePreparedCallback, and any other kind runs
 * the callback as a PlayerCompletionAction without the player.
 */
package com.soltarex.somo.basework.common.music;

import android.media.MediaPlayer;

import kotlin.jvm.functions.Function0;

import app.callback.PlayerCompletionAction;

public final class BackgroundMusicCompletionListener
implements MediaPlayer.OnCompletionListener {
    public final int kind;
    public final Function0 callback;

    public BackgroundMusicCompletionListener(
            Function0 callback,
            int kind
    ) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onCompletion(
            MediaPlayer mp) {
        switch (this.kind) {
            case 0:
                AndroidBackgroundMusicPlayer.invokePreparedCallback(this.callback, mp);
                break;
            // The callback must be a PlayerCompletionAction in this branch, or the cast throws
            // ClassCastException.
            default:
                ((PlayerCompletionAction) this.callback).invoke();
                break;
        }
    }
}
