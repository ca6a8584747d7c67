/*
 * Lookup table from each PlayState ordinal to a small case number for switch statements:
 * UNLOCK_AVAILABLE 1, PLAYING 2, LISTENING 3, and any other constant 0.
 */
package com.soltarex.somo.feature.whitenoise.ui;

public abstract class PlayStateSwitchMap {
    public static final int[] $SwitchMap$com$soltarex$somo$feature$whitenoise$ui$PlayState;

    static {
        int[] map = new int[PlayState.values().length];
        // If a constant is missing at runtime, its NoSuchFieldError is swallowed and the table
        // still loads with that entry left at 0.
        try {
            map[PlayState.UNLOCK_AVAILABLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[PlayState.PLAYING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[PlayState.LISTENING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$soltarex$somo$feature$whitenoise$ui$PlayState = map;
    }
}
