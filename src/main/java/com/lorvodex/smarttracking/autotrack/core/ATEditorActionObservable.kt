/*
 * An RxJava Observable that installs itself as a TextView's editor-action listener on subscribe
 * and emits one ActionViewInfo per action. On dispose it removes the listener. Subscribing
 * replaces any listener already on the view and must happen on the main thread.
 */
package com.lorvodex.smarttracking.autotrack.core

import launcher.ChatLauncherCallback
import android.os.Looper
import android.view.KeyEvent
import android.widget.TextView
import functional.ObjectUtils
import io.reactivex.Observable
import io.reactivex.Observer
import callback.EmptyValueCallback

class ATEditorActionObservable(private val view: TextView) :
    Observable<ActionViewInfo>() {
    override fun subscribeActual(observer: Observer<in ActionViewInfo>) {
        // Off the main thread the observer still gets onSubscribe, as the Observable contract
        // requires, and then an IllegalStateException; no listener is installed.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            observer.onSubscribe(ChatLauncherCallback(ObjectUtils.listProvider))
            observer.onError(
                IllegalStateException(
                    "Expected to be called on the main thread but was " + Thread.currentThread().name
                )
            )
            return
        }
        val listener =
            Listener(
                view,
                observer
            )
        observer.onSubscribe(listener)
        view.setOnEditorActionListener(listener)
    }

    internal class Listener(
        private val view: TextView,
        private val observer: Observer<in ActionViewInfo>
    ) : EmptyValueCallback(), TextView.OnEditorActionListener {
        override fun onDispose() {
            view.setOnEditorActionListener(null)
        }

        override fun onEditorAction(
            textView: TextView,
            actionId: Int, keyEvent: KeyEvent?
        ): Boolean {
            try {
                if (!isDisposed()) {
                    observer.onNext(
                        ActionViewInfo(
                            view,
                            0,
                            actionId,
                            keyEvent
                        )
                    )
                    // Returning true marks the action consumed; after dispose, or after onNext
                    // throws, false is returned instead.
                    return true
                }
            } catch (e: Exception) {
                observer.onError(e)
                dispose()
            }
            return false
        }
    }
}
