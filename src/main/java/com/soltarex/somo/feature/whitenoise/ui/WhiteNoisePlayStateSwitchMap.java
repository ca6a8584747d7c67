/*
 * Maps each WhiteNoisePlayState ordinal to a case label from 1 to 3 for switch statements. Each
 * write is wrapped in a NoSuchFieldError catch, so a missing constant leaves its slot at 0 instead
 * of failing class initialization.
 */
package com.soltarex.somo.feature.whitenoise.ui;

public abstract class WhiteNoisePlayStateSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[WhiteNoisePlayState.values().length];
        try {
            iArr[WhiteNoisePlayState.UNLOCK_AVAILABLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[WhiteNoisePlayState.PLAYING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[WhiteNoisePlayState.LISTENING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
