/*
 * Restart lambda for WhiteNoiseSleepSettingsScreen. It stores the UI state, ten callbacks and two
 * words of change flags. On recomposition it calls the screen again with them and the given
 * Composer.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class WhiteNoiseScreenLambda implements Function2 {
    /**
     * Passed unchanged as the screen's first argument.
     */
    public final SleepSettingsUiState controller;
    public final Function0 onBack;
    public final Function1 onQueryChange;
    public final Function0 onPlay;
    public final Function0 onPause;
    public final Function1 onVolumeChange;
    public final Function1 onTimerChange;
    public final Function0 onRefresh;
    public final Function0 onDismiss;
    public final Function0 onSkip;
    public final Function0 onRetry;
    /**
     * Change bits for the first group of the screen's parameters.
     */
    public final int changedFlags;
    /**
     * Change bits for the parameters that do not fit in the first word.
     */
    public final int changedFlags2;

    public WhiteNoiseScreenLambda(
            SleepSettingsUiState controller,
            Function0 onBack,
            Function1 onQueryChange,
            Function0 onPlay,
            Function0 onPause,
            Function1 onVolumeChange,
            Function1 onTimerChange,
            Function0 onRefresh,
            Function0 onDismiss,
            Function0 onSkip,
            Function0 onRetry,
            int changedFlags,
            int changedFlags2
    ) {
        this.controller = controller;
        this.onBack = onBack;
        this.onQueryChange = onQueryChange;
        this.onPlay = onPlay;
        this.onPause = onPause;
        this.onVolumeChange = onVolumeChange;
        this.onTimerChange = onTimerChange;
        this.onRefresh = onRefresh;
        this.onDismiss = onDismiss;
        this.onSkip = onSkip;
        this.onRetry = onRetry;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Only the first word gains bit 1, which forces the repeat call; the second word only goes
        // through updateChangedFlags.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int updatedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
        SleepSettingsUi.WhiteNoiseSleepSettingsScreen(this.controller, this.onBack, this.onQueryChange, this.onPlay, this.onPause, this.onVolumeChange, this.onTimerChange, this.onRefresh, this.onDismiss, this.onSkip, this.onRetry, composer, updatedFlags, updatedFlags2);
        return kotlin.Unit.INSTANCE;
    }
}
