/*
 * Turns an Observable of Retrofit Responses into one that emits only the body. A non-2xx response
 * becomes an HttpException and a null body becomes a NullBodyException, except for completables,
 * where a null body is expected. Each subscription wraps the downstream observer in a
 * BodyObserver. That observer holds the upstream Disposable and passes values and errors through
 * the optional SkynetRxHooks, using the hook's result when it is non-null.
 */
package com.lorvodex.skynet.adapter

import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableHelper
import com.lorvodex.skynet.adapter.base.XYRetryCall
import com.lorvodex.skynet.error.NullBodyException
import com.lorvodex.skynet.plugins.SkynetRxHooks
import com.lorvodex.skynet.retry.RetrySetting
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.exceptions.CompositeException
import java.util.concurrent.atomic.AtomicReference
import retrofit2.HttpException
import retrofit2.Response

/**
 * Skynet 对返回数据进行转换工具类
 */
class BodyObservable<T> internal constructor(
    private val upstream: Observable<Response<T>>,
    private val isCompletable: Boolean,
    private val hooks: SkynetRxHooks?
) : Observable<T>(), XYRetryCall {
    /**
     * Forwards the retry setting to the upstream call when it supports retries.
     */
    override fun setRetry(retrySetting: RetrySetting) {
        if (upstream is XYRetryCall) {
            upstream.setRetry(retrySetting)
        }
    }

    override fun subscribeActual(observer: Observer<in T>) {
        upstream.subscribe(BodyObserver(observer, isCompletable, hooks))
    }

    class BodyObserver<R>(
            private val observer: Observer<in R>,
            private val isCompletable: Boolean,
            private val hooks: SkynetRxHooks?
    ) : AtomicReference<Disposable>(), Observer<Response<R>>, Disposable {
        /**
         * Set when onNext turns a response into an error. Upstream still calls onComplete after
         * onNext, and this flag stops that completion from following the error.
         */
        private var terminated = false

        override fun dispose() {
            DisposableHelper.dispose(this)
        }

        override fun isDisposed(): Boolean {
            return DisposableHelper.isDisposed(get())
        }

        override fun onSubscribe(disposable: Disposable) {
            // setOnce accepts only the first Disposable. On a duplicate it disposes the new one
            // and does not call onSubscribe downstream again.
            if (DisposableHelper.setOnce(this, disposable)) {
                observer.onSubscribe(this)
            }
        }

        override fun onNext(response: Response<R>) {
            // isSuccessful means an HTTP code in 200..299. A 404, for example, ends here as an
            // HttpException and never reaches the body checks.
            if (!response.isSuccessful) {
                val throwable: Throwable = HttpException(response)
                terminated = true
                try {
                    if (!isDisposed) {
                        // The hook may replace the error. If it returns null, the original
                        // HttpException is sent.
                        observer.onError(hooks?.onError(throwable) ?: throwable)
                    }
                } catch (t: Throwable) {
                    io.reactivex.exceptions.Exceptions.throwIfFatal(t)
                    // If downstream onError throws, the global RxJava handler gets both the
                    // original error and the new one.
                    io.reactivex.plugins.RxJavaPlugins.onError(CompositeException(throwable, t))
                }
            } else {
                val body = response.body()
                if (body == null) {
                    // For completables a null body emits nothing downstream. The hook's onNext
                    // sees Unit and its result is discarded, so completion comes only from
                    // onComplete.
                    if (isCompletable) {
                        if (!isDisposed) {
                            hooks?.onNext(Unit)
                        }
                    } else {
                        // BodyObservable中body为空，应从错误队列中消费
                        val e: Throwable = NullBodyException("ResponseBody is Null.")
                        terminated = true
                        try {
                            if (!isDisposed) {
                                // Goes through the same hook path as HTTP errors, so downstream
                                // sees NullBodyException or the hook's replacement.
                                observer.onError(hooks?.onError(e) ?: e)
                            }
                        } catch (t2: Throwable) {
                            io.reactivex.exceptions.Exceptions.throwIfFatal(t2)
                            io.reactivex.plugins.RxJavaPlugins.onError(t2)
                        }
                    }
                } else {
                    if (!isDisposed) {
                        // The hook may transform the body. A null result falls back to the raw
                        // body.
                        observer.onNext(hooks?.onNext(body) ?: body)
                    }
                }
            }
        }

        /**
         * Receives upstream failures such as network errors or cancellation, not HTTP status
         * errors.
         */
        override fun onError(t: Throwable) {
            if (!isDisposed) {
                try {
                    observer.onError(hooks?.onError(t) ?: t)
                } catch (t2: Throwable) {
                    io.reactivex.exceptions.Exceptions.throwIfFatal(t2)
                    io.reactivex.plugins.RxJavaPlugins.onError(t2)
                }
            }
        }

        override fun onComplete() {
            // Completion is suppressed after an error raised here or after disposal.
            if (!terminated && !isDisposed) {
                observer.onComplete()
            }
        }
    }

}
