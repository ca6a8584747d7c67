package app.whitenoise3;

public enum MediaKind {
    AUDIO,
    VIDEO,
    IMAGE;

    private static final eh.a_2 $ENTRIES;

    public static eh.a_2 getEntries() {
        return $ENTRIES;
    }

    static {
        // The array keeps declaration order: AUDIO, VIDEO, IMAGE.
        MediaKind[] mediaKindArr = {AUDIO, VIDEO, IMAGE};
        $ENTRIES = new eh.b(mediaKindArr);
    }
}
