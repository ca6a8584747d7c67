/*
 * Extensions that turn view clicks, long clicks and editor actions into ActionViewInfo streams
 * and, through doOnNext, bind a tracking data provider and report each action. The stream
 * factories come first, and bindViewActionProvider or its Ext variant is chained on them. Spans
 * get names that are stored in ATRxUtils.
 */
package com.lorvodex.smarttracking.autotrack.core

import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import io.reactivex.Observable

import optional.ViewOptional

import java.util.concurrent.TimeUnit

/**
 * Only the first click in each duration window, in milliseconds, passes; with the default 200, a
 * second tap 150 ms later is dropped.
 */
fun View.autoTrackClicks(duration: Long = 200): Observable<ActionViewInfo> {
    return Observable.just(ViewOptional.of(this))
        .filterAndGet<View>()
        .flatMap { view ->
            ATRxView.clicks(view, duration)
                .throttleFirst(duration, TimeUnit.MILLISECONDS)
        }
}

fun TextView.autoTrackEditorActions(): Observable<ActionViewInfo> {
    return Observable.just(ViewOptional.of(this))
        .filterAndGet<TextView>()
        .flatMap { view ->
            ATRxView.editorActions(view)
        }
}

fun View.autoTrackLongClicks(duration: Long = 200): Observable<ActionViewInfo> {
    return Observable.just(ViewOptional.of(this))
        .filterAndGet<View>()
        .flatMap { view ->
            ATRxView.longClicks(view, duration)
                .throttleFirst(duration, TimeUnit.MILLISECONDS)
        }
}

fun Observable<ActionViewInfo>.bindViewActionProvider(
    actionType: ActionType,
    pointId: Int,
    provider: ((View) -> Any?)? = null
): Observable<ActionViewInfo> {
    // Binds the provider once per ActionViewInfo instance, with hasBindTrackData as the guard, but
    // tracks every emitted action. For key-driven actions only the ACTION_UP event is tracked, so
    // one key press counts once.
    return doOnNext { action ->
        val view = action.view

        if (view != null) {
            if (!action.hasBindTrackData) {
                AutoTracker.bindViewActionTrackerDataProvider(
                    view,
                    actionType,
                    pointId,
                    action.durationMs,
                    provider
                )
                action.hasBindTrackData = true
            }

            if (action.keyEvent == null || action.keyEvent?.action == KeyEvent.ACTION_UP) {
                ATInject.trackForAction(view, actionType, action.actionId)
            }
        }
    }
}

/**
 * Same flow as bindViewActionProvider, but without a pointId.
 */
fun Observable<ActionViewInfo>.bindViewActionProviderExt(
    actionType: ActionType,
    provider: ((View) -> Any?)?
): Observable<ActionViewInfo> {
    return doOnNext { action ->
        val view = action.view

        if (view != null) {
            if (!action.hasBindTrackData) {
                AutoTracker.bindViewActionTrackerDataProviderExt(
                    view,
                    actionType,
                    action.durationMs,
                    provider
                )
                action.hasBindTrackData = true
            }

            if (action.keyEvent == null || action.keyEvent?.action == KeyEvent.ACTION_UP) {
                ATInject.trackForAction(view, actionType, action.actionId)
            }
        }
    }
}

/**
 * 把`Observbale`里的值解包出来, 过滤掉空值
 */
@Suppress("UNCHECKED_CAST")
private fun <T : Any> Observable<ViewOptional>.filterAndGet(): Observable<T> {
    return filter { it.isPresent() }.map { it.get() as T }
}

fun ClickableSpan.getName(): String? {
    return ATRxUtils.getClickableSpanName(this)
}

/**
 * Returns the same span so the call can be chained while building text.
 */
fun ClickableSpan.setName(name: String?): ClickableSpan {
    return ATRxUtils.setClickableSpanName(this, name)
}
