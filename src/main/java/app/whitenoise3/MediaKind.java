/*
 * Three kinds of media: AUDIO, VIDEO and IMAGE. getEntries returns them in this order from a list
 * built at class load.
 */
package app.whitenoise3;

public enum MediaKind {
    AUDIO,
    VIDEO,
    IMAGE;

    private static final kotlin.enums.EnumEntries $ENTRIES;

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }

    static {
        MediaKind[] mediaKindArr = {AUDIO, VIDEO, IMAGE};
        $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(mediaKindArr);
    }
}
