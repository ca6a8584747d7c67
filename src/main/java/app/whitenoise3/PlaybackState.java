/*
 * Two playback states, PLAYING and PAUSED. getEntries lists them in that order from a list built
 * once at class load.
 */
package app.whitenoise3;

public enum PlaybackState {
    PLAYING,
    PAUSED;

    private static final kotlin.enums.EnumEntries $ENTRIES;

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }

    static {
        PlaybackState[] playbackStateArr = {PLAYING, PAUSED};
        $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(playbackStateArr);
    }
}
