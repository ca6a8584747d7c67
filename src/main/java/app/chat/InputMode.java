package app.chat;

import kotlin.enums.EnumEntries;

/**
 * Its ordinals feed InputModeSwitchMap, so reordering the constants changes that mapping.
 */
public enum InputMode {
    PREVIEW,
    EDITABLE;

    private static final EnumEntries entries;

    static {
        entries = new eh.b(values());
    }

    public static EnumEntries<InputMode> getEntries() {
        return entries;
    }
}
