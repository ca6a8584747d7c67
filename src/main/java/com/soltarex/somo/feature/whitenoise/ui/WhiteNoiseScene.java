/*
 * Two white noise scene kinds; getEntries returns an entry list built once from values().
 */
package com.soltarex.somo.feature.whitenoise.ui;

public enum WhiteNoiseScene {
    LISTEN_WHILE_CHATTING,
    SLEEPLESS_NIGHT;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
