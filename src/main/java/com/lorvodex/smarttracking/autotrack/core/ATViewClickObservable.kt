/*
 * Emits one ActionViewInfo per click on a view by installing its own Listener as the view's click
 * listener when subscribed. The Listener also serves as the subscription's disposable and clears
 * the view's click listener on dispose.
 */
package com.lorvodex.smarttracking.autotrack.core

import ag.c_2

import android.os.Looper
import android.view.View

import functional.j

import io.reactivex.Observable
import io.reactivex.Observer

import yf.a_2

internal class ATViewClickObservable(
    private val view: View,
    private val durationMs: Long
) :
    Observable<ActionViewInfo>() {

    override fun subscribeActual(observer: Observer<in ActionViewInfo>) {
        // 非主线程订阅时下发一个空的 Disposable 并回调错误
        if (Looper.myLooper() != Looper.getMainLooper()) {
            val e = IllegalStateException(
                "Expected to be called on the main thread but was " + Thread.currentThread().name
            )
            observer.onSubscribe(c_2(j.b))
            observer.onError(e)
            return
        }

        val listener = Listener(view, durationMs, observer)
        observer.onSubscribe(listener)

        // This replaces any click listener already on the view, including one set by an earlier
        // subscription.
        view.setOnClickListener(listener)
    }

    internal class Listener(
        view: View,
        durationMs: Long,
        private val observer: Observer<in ActionViewInfo>
    ) : a_2(), View.OnClickListener {
        /**
         * One instance per subscription is emitted on every click, so flags set on it downstream,
         * such as hasBindTrackData, persist across clicks.
         */
        private val viewInfo: ActionViewInfo = ActionViewInfo(view, durationMs)

        override fun onClick(v: View) {
            if (!isDisposed()) {
                observer.onNext(viewInfo)
            }
        }

        override fun onDispose() {
            viewInfo.view?.setOnClickListener(null)
        }
    }
}
