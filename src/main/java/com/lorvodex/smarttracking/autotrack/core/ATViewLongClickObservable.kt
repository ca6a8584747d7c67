/*
 * Turns long presses on one view into an RxJava stream. Subscribing on the main thread installs a
 * Listener as the view's long-click listener and passes it to the observer as its disposable. Each
 * long press then emits the same ActionViewInfo, and disposing the Listener removes it from the
 * view.
 */
package com.lorvodex.smarttracking.autotrack.core

import android.os.Looper
import android.view.View
import callback.ChatLauncherCallback
import disposable.EmptyValueCallback
import functional.ObjectUtils
import io.reactivex.Observable
import io.reactivex.Observer

class ATViewLongClickObservable(
    private val view: View,
    private val durationMs: Long
) : Observable<ActionViewInfo>() {
    override fun subscribeActual(observer: Observer<in ActionViewInfo>) {
        // Subscribing is only allowed on the main thread
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Even off the main thread, the observer gets onSubscribe before onError, as the
            // Observer contract requires, and no listener is installed.
            observer.onSubscribe(ChatLauncherCallback(ObjectUtils.EMPTY))
            observer.onError(
                IllegalStateException(
                    "Expected to be called on the main thread but was " + Thread.currentThread().name
                )
            )
            return
        }
        val listener = Listener(view, durationMs, observer)
        observer.onSubscribe(listener)
        view.setOnLongClickListener(listener)
    }

    class Listener(
        view: View,
        durationMs: Long,
        private val observer: Observer<in ActionViewInfo>
    ) : EmptyValueCallback(), View.OnLongClickListener {
        private val viewInfo = ActionViewInfo(view, durationMs)
        override fun onLongClick(v: View): Boolean {
            if (!isDisposed()) {
                try {
                    observer.onNext(viewInfo)
                    // Returning true consumes the long press; once disposed, false lets the view
                    // handle it as usual.
                    return true
                } catch (e: Exception) {
                    // An exception thrown downstream ends the stream and detaches the listener, so
                    // no further presses are reported.
                    observer.onError(e)
                    dispose()
                }

            }
            return false
        }

        override fun onDispose() {
            viewInfo.view?.setOnLongClickListener(null)
        }
    }
}
