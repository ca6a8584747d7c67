/*
 * Enum of three selection results; its Kotlin EnumEntries list is built once from values() and
 * returned by getEntries.
 */
package com.soltarex.somo.feature.chat.ui.selection;

public enum SelectionStatus {
    CHANGED,
    UNAVAILABLE,
    LIMIT_REACHED;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
