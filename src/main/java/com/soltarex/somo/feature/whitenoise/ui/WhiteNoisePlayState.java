/*
 * Three play states for the screen; the entries list is built once from values() and the same
 * instance is returned by every getEntries call.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum WhiteNoisePlayState {
    UNLOCK_AVAILABLE,
    PLAYING,
    LISTENING;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
