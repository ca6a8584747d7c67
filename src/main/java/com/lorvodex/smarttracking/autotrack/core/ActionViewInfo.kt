/*
 * Describes one tracked action. The view is held weakly, so a pending event does not keep it alive
 * and may read as null later. It also carries the duration and, from the secondary constructor, an
 * optional action id and key event.
 */
package com.lorvodex.smarttracking.autotrack.core

import android.view.KeyEvent
import android.view.View
import java.lang.ref.WeakReference

class ActionViewInfo(view: View, internal val durationMs: Long) {
    constructor(view: View, durationMs: Long, actionId: Int, keyEvent: KeyEvent?) : this(view, durationMs) {
        this.actionId = actionId
        this.keyEvent = keyEvent
    }

    private val viewRef = WeakReference(view)
    internal var actionId: Int? = null
    internal var keyEvent: KeyEvent? = null
    internal var hasBindTrackData = false
    val view: View?
        get() = viewRef.get()

}
