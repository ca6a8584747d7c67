/*
 * Lists the kinds of widget content error, from an empty envelope or a bad time zone to duplicate,
 * out-of-range or non-continuous days. Ordinals follow declaration order, so reordering the
 * constants changes them.
 */
package com.soltarex.somo.feature.history.mindfulness.widget.content;

public enum WidgetContentError {
    EMPTY_ENVELOPE,
    INVALID_TIME_ZONE,
    INVALID_FOCUSED_DAYS,
    EMPTY_DAYS,
    TOO_MANY_DAYS,
    TOO_MANY_COMPLETED_DAYS,
    INVALID_TARGET_DATE,
    DUPLICATE_DAY,
    DUPLICATE_COMPLETED_DAY,
    EMPTY_TITLE,
    OVERSIZED_FIELD,
    INVALID_BACKGROUND_IMAGE_URL,
    INVALID_QUOTE_COUNT,
    INVALID_INTRODUCTION_QUOTE,
    INVALID_REFLECTION_QUOTE,
    EMPTY_ECHO_CAPTION,
    UNEXPECTED_TIME_ZONE,
    REQUESTED_DAY_MISMATCH,
    NON_CONTINUOUS_DAYS,
    COMPLETED_DAY_OUT_OF_RANGE;

    /**
     * Built once from values(), so getEntries returns the same list every time instead of a new
     * array copy.
     */
    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
