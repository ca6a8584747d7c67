/*
 * Maps each InputMode ordinal to a case number for switches: PREVIEW to 1 and EDITABLE to 2. A
 * NoSuchFieldError on either store is caught, which leaves that slot at 0.
 */
package app.chat;

public abstract class InputModeSwitchMap {
    public static final int[] $SwitchMap$app$chat$InputMode;

    static {
        int[] mapping = new int[InputMode.values().length];
        try {
            mapping[InputMode.PREVIEW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[InputMode.EDITABLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$chat$InputMode = mapping;
    }
}
