/*
 * Lookup from MediaKind ordinal to case number: IMAGE is 1, AUDIO 2 and VIDEO 3, which differs
 * from the declaration order AUDIO, VIDEO, IMAGE. A constant missing at run time is skipped and
 * its slot stays 0.
 */
package app.whitenoise3;

public abstract class KindSwitchMap {
    public static final int[] $SwitchMap$app$whitenoise3$MediaKind;

    static {
        int[] iArr = new int[MediaKind.values().length];
        try {
            iArr[MediaKind.IMAGE.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[MediaKind.AUDIO.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[MediaKind.VIDEO.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$app$whitenoise3$MediaKind = iArr;
    }
}
