/*
 * Four states for a drag gesture, with the entries list built once and returned by getEntries.
 */
package com.soltarex.somo.feature.whitenoise.ui;

public enum DragState {
    IDLE,
    DRAGGING,
    COMMITTED,
    CANCELLING;

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return ENTRIES;
    }
}
