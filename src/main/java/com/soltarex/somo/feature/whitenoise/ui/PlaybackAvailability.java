package com.soltarex.somo.feature.whitenoise.ui;

public enum PlaybackAvailability {
    AVAILABLE,
    KEEP_LISTENING,
    USED_TODAY;

    /**
     * The entries list is built once from values() and shared by every caller.
     */
    private static final eh.a_2 $ENTRIES = new eh.b(values());

    public static eh.a_2 getEntries() {
        return PlaybackAvailability.$ENTRIES;
    }
}
