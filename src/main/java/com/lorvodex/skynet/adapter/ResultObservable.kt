/*
 * Adapts a stream of Retrofit Response values into a stream of Result values, so an upstream error
 * reaches the subscriber as a Result.error item followed by completion rather than as an error
 * signal. For each subscriber, ResultObservable subscribes a ResultObserver to the upstream. That
 * observer keeps the upstream Disposable in its own AtomicReference and passes itself downstream
 * as the Disposable. Every Result, normal or error, goes through the optional hooks' onNext before
 * delivery.
 */
package com.lorvodex.skynet.adapter

import com.lorvodex.skynet.plugins.SkynetRxHooks
import com.lorvodex.utils.annotation.TryCatchReviewed
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.CompositeException
import io.reactivex.internal.disposables.DisposableHelper
import java.util.concurrent.atomic.AtomicReference
import retrofit2.Response
import retrofit2.adapter.rxjava2.Result

class ResultObservable<T>(private val upstream: Observable<Response<T>>, private val hooks: SkynetRxHooks) : Observable<Result<T>>() {

    override fun subscribeActual(observer: Observer<in Result<T>>) {
        upstream.subscribe(ResultObserver(observer, hooks))
    }

    /**
     * The upstream Disposable lives in the AtomicReference this class extends, and each signal
     * checks isDisposed first so nothing is delivered after dispose.
     */
    class ResultObserver<R>(private val observer: Observer<in Result<R>>,private val hooks: SkynetRxHooks?) : AtomicReference<Disposable>(), Observer<Response<R>>, Disposable {

        override fun dispose() {
            DisposableHelper.dispose(this)
        }

        override fun isDisposed(): Boolean {
           return get().isDisposed
        }

        override fun onComplete() {
            if (!isDisposed) {
                observer.onComplete()
            }
        }

        @TryCatchReviewed
        override fun onError(error: Throwable) {
            try {
                var result = Result.error<R>(error)
                if (!isDisposed) {
                    var newResult :Result<R> = hooks?.onNext(result) ?: result
                    observer.onNext(newResult)
                }
            } catch (t: Throwable) {
                if (!isDisposed) {
                    try {
                        var newError :Throwable = hooks?.onError(t) ?: t
                        observer.onError(newError)
                    } catch (inner: Throwable) {
                        io.reactivex.exceptions.Exceptions.throwIfFatal(inner)
                        io.reactivex.plugins.RxJavaPlugins.onError(CompositeException(t, inner))
                    }

                }
                return
            }

            if (!isDisposed) {
                observer.onComplete()
            }
        }

        override fun onSubscribe(disposable: Disposable) {
            // setOnce keeps only the first Disposable, so a repeated onSubscribe is rejected and
            // the downstream is not told twice.
            if (DisposableHelper.setOnce(this, disposable)) {
                observer.onSubscribe(this)
            }
        }

        override fun onNext(response: Response<R>) {
            var result = Result.response(response)
            if(!isDisposed){
               var newResult :Result<R> = hooks?.onNext(result) ?:result
               observer.onNext(newResult)
            }
        }

    }
}
