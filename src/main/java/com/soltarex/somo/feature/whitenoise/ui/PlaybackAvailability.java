/*
 * Three playback availability states, with an entries list built once from values() and returned
 * on each call.
 */
package com.soltarex.somo.feature.whitenoise.ui;

public enum PlaybackAvailability {
    AVAILABLE,
    KEEP_LISTENING,
    USED_TODAY;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return PlaybackAvailability.$ENTRIES;
    }
}
