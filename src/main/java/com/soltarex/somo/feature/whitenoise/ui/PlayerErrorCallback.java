/*
 * A no-argument callback that, when invoked, hands a captured PlaybackException to the analytics
 * function of a WhiteNoisePreviewPlayer. Mode 0 and every other mode make the same call.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.media3.common.PlaybackException;

import kotlin.jvm.functions.Function0;

public final class PlayerErrorCallback implements Function0 {
    public final int mode;
    public final WhiteNoisePreviewPlayer state;
    /**
     * Captured at construction and passed on as is; no null check is made here.
     */
    public final PlaybackException error;

    public PlayerErrorCallback(WhiteNoisePreviewPlayer state, PlaybackException error, int mode) {
        this.mode = mode;
        this.state = state;
        this.error = error;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                PlaybackException playbackException = this.error;
                // The analytics field is read when the callback runs, not when it is built.
                this.state.analytics.invoke(playbackException);
                break;
            }
            default: {
                PlaybackException playbackException = this.error;
                this.state.analytics.invoke(playbackException);
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
