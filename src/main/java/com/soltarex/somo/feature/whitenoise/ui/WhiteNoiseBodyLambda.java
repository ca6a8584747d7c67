/*
 * Restart lambda for whiteNoisePlayerScreen. It captures the screen's twelve arguments and two
 * words of change flags. On recomposition it calls the screen again with them and the given
 * Composer.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class WhiteNoiseBodyLambda implements Function2 {
    public final boolean enabled;
    public final Function0 onBack;
    public final Function0 onPlay;
    public final Function0 onPause;
    public final Function0 onStop;
    public final Function0 onRefresh;
    public final WhiteNoiseTimerSheetState timer;
    public final Function0 onDismiss;
    public final Function1 onVolumeChange;
    public final Function0 onSkip;
    public final WhiteNoiseChromeState menuState;
    /**
     * Boxed, so it may be null, and it is forwarded as is.
     */
    public final Long durationMs;
    /**
     * Change bits for the first group of parameters; with this many parameters the bits span two
     * ints.
     */
    public final int changedFlags;
    /**
     * Change bits for the remaining parameters of the screen.
     */
    public final int changedFlags2;

    public WhiteNoiseBodyLambda(
            boolean enabled,
            Function0 onBack,
            Function0 onPlay,
            Function0 onPause,
            Function0 onStop,
            Function0 onRefresh,
            WhiteNoiseTimerSheetState timer,
            Function0 onDismiss,
            Function1 onVolumeChange,
            Function0 onSkip,
            WhiteNoiseChromeState menuState,
            Long durationMs,
            int changedFlags,
            int changedFlags2
    ) {
        this.enabled = enabled;
        this.onBack = onBack;
        this.onPlay = onPlay;
        this.onPause = onPause;
        this.onStop = onStop;
        this.onRefresh = onRefresh;
        this.timer = timer;
        this.onDismiss = onDismiss;
        this.onVolumeChange = onVolumeChange;
        this.onSkip = onSkip;
        this.menuState = menuState;
        this.durationMs = durationMs;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Only the first word gains bit 1, which forces the call; the second word is only passed
        // through updateChangedFlags.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int updatedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
        WhiteNoisePlayerScreenKt.whiteNoisePlayerScreen(this.enabled, this.onBack, this.onPlay, this.onPause, this.onStop, this.onRefresh, this.timer, this.onDismiss, this.onVolumeChange, this.onSkip, this.menuState, this.durationMs, composer, updatedFlags, updatedFlags2);
        return kotlin.Unit.INSTANCE;
    }
}
