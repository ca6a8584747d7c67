/*
 * Hot source that its owner feeds through onNext and onError, and that serves as its own
 * Disposable. Each new subscriber replaces the single downstream, and disposing calls
 * disposeCallback so the owner can drop it.
 */
package com.lorvodex.abtest.impl

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class ExpObservable<T : Any>(private val disposeCallback: (ExpObservable<T>) -> Unit) : Observable<T>(), Disposable {
    private var downstream: Observer<in T>? = null
    private var disposed = false

    internal fun onError(e: Throwable) {
        try {
            if (!isDisposed) {
                downstream?.onError(e)
            }
        } catch (throwable: Throwable) {
            Throwable(throwable).printStackTrace()
        }

    }

    override fun subscribeActual(observer: Observer<in T>) {
        observer.onSubscribe(this)
        downstream = observer
    }

    /**
     * If the observer's onNext throws, the error goes to that observer's onError instead of
     * reaching the caller.
     */
    internal fun onNext(item: T) {
        if (!disposed) {
            try {
                downstream.let {
                    it?.onNext(item)
                }
            } catch (throwable: Throwable) {
                downstream.let {
                    it?.onError(throwable)
                }
            }

        }
    }

    override fun dispose() {
        disposed = true
        disposeCallback(this)
    }

    override fun isDisposed(): Boolean = disposed
}
