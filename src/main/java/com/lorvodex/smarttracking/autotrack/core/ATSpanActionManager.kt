package com.lorvodex.smarttracking.autotrack.core

import android.text.style.ClickableSpan
import android.view.View

/**
 * Helper class to handle some ClickableSpan issues.
 *
 */
internal object ATSpanActionManager {

    /**
     * Map used to store the ClickableSpans that are performing a
     * click action, with their method ids. Entries in the map are
     * cleared after the click action completes.
     */
    private val SPAN_METHOD_MAP = hashMapOf<ClickableSpan, String>()

    /**
     * Called after the click event has been completed for a
     * [ClickableSpan] view, which removes any tracking for the
     * span.
     */
    @JvmStatic
    fun onClickMethodEnd(span: ClickableSpan) {
        SPAN_METHOD_MAP.remove(span)
    }

    /**
     * Called before the click event for a [ClickableSpan] view
     * is processed.
     */
    @JvmStatic
    fun onClickMethodStart(span: ClickableSpan, methodId: String) {
        // Ensure that ClickableSpans clicks are not already being
        // tracked before adding an entry to the map.
        if (SPAN_METHOD_MAP[span] == null) {
            // Only the first method id is kept until onClickMethodEnd, so a nested start with
            // another id does not overwrite it.
            SPAN_METHOD_MAP[span] = methodId
        }
    }

    /**
     * Tracks only between start and end, and only for the method id that was stored first.
     */
    @JvmStatic
    fun handleClickableSpan(view: View, span: ClickableSpan, methodId: String) {
        // Check if the clickable span method ID matches the
        // one being tracked for the span, if so, perform a track.
        if (methodId == SPAN_METHOD_MAP[span]) {
            // The action id is the name set through setName, or null if none was set.
            ATInject.trackForAction(view, ActionType.SPAN_CLICK, span.getName())
        }
    }
}
