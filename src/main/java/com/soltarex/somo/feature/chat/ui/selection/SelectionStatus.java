package com.soltarex.somo.feature.chat.ui.selection;

public enum SelectionStatus {
    CHANGED,
    UNAVAILABLE,
    LIMIT_REACHED;

    /**
     * Built from values(), so the entries follow declaration order.
     */
    private static final eh.a_2 $ENTRIES = new eh.b(values());

    public static eh.a_2 getEntries() {
        return $ENTRIES;
    }
}
