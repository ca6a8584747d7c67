/*
 * Maps each WhiteNoisePlayState ordinal to a fixed switch index: UNLOCK_AVAILABLE 1, PLAYING 2,
 * LISTENING 3. A switch over the enum therefore keeps its cases if the constants are reordered,
 * and any unmapped ordinal stays 0.
 */
package com.soltarex.somo.feature.whitenoise.ui;

public abstract class PlaybackStateSwitchMap {
    public static final int[] $SwitchMap$com$soltarex$somo$feature$whitenoise$ui$WhiteNoisePlayState;

    static {
        int[] is = new int[WhiteNoisePlayState.values().length];
        // Each entry has its own guard, so a missing constant leaves its slot at 0 without failing
        // class initialization.
        try {
            is[WhiteNoisePlayState.UNLOCK_AVAILABLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[WhiteNoisePlayState.PLAYING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[WhiteNoisePlayState.LISTENING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$soltarex$somo$feature$whitenoise$ui$WhiteNoisePlayState = is;
    }
}
