package app.whitenoise3;

public enum PlaybackState {
    PLAYING,
    PAUSED;

    private static final eh.a_2 $ENTRIES;

    public static eh.a_2 getEntries() {
        return $ENTRIES;
    }

    static {
        // The array keeps declaration order, so PLAYING comes before PAUSED.
        PlaybackState[] playbackStateArr = {PLAYING, PAUSED};
        $ENTRIES = new eh.b(playbackStateArr);
    }
}
