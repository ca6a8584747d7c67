/*
 * Creates a new observable object per call for clicks, editor actions or long clicks; the click
 * and long-click ones also carry the duration in milliseconds.
 */
package com.lorvodex.smarttracking.autotrack.core

import android.view.View
import android.widget.TextView

import io.reactivex.Observable

object ATRxView {
    fun clicks(view: View, durationMs: Long): Observable<ActionViewInfo> {
        return ATViewClickObservable(view, durationMs)
    }

    fun editorActions(view: TextView): Observable<ActionViewInfo> {
        return ATEditorActionObservable(view)
    }

    fun longClicks(view: View, durationMs: Long): Observable<ActionViewInfo> {
        return ATViewLongClickObservable(view, durationMs)
    }
}
