/*
 * Passes Retrofit Responses through without treating HTTP error codes or null bodies as errors, so
 * callers can inspect the status and headers themselves. Each subscription wraps the downstream
 * observer in a RawObserver. It holds the upstream Disposable and sends values and errors through
 * the optional SkynetRxHooks, using the original when a hook returns null. setRetry only forwards
 * to an upstream that supports retries.
 */
package com.lorvodex.skynet.adapter

import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableHelper
import com.lorvodex.skynet.adapter.base.XYRetryCall
import com.lorvodex.skynet.plugins.SkynetRxHooks
import com.lorvodex.skynet.retry.RetrySetting
import com.lorvodex.utils.annotation.TryCatchReviewed
import io.reactivex.Observable
import io.reactivex.Observer
import java.util.concurrent.atomic.AtomicReference
import retrofit2.Response

/**
 * Skynet 对返回数据进行转换工具类
 */
class RawObservable<T> internal constructor(
    private val upstream: Observable<Response<T>>,
    private val isCompletable: Boolean,
    private val hooks: SkynetRxHooks?
) : Observable<Response<T>>(), XYRetryCall {
    override fun setRetry(retrySetting: RetrySetting) {
        if (upstream is XYRetryCall) {
            upstream.setRetry(retrySetting)
        }
    }

    override fun subscribeActual(observer: Observer<in Response<T>>) {
        upstream.subscribe(RawObserver(observer, isCompletable, hooks))
    }

    class RawObserver<R>(private val observer: Observer<in Response<R>>, private val isCompletable: Boolean, private val hooks: SkynetRxHooks?) :
        AtomicReference<Disposable?>(), Observer<Response<R>>, Disposable {
        override fun dispose() {
            DisposableHelper.dispose(this)
        }

        override fun isDisposed(): Boolean {
            return DisposableHelper.isDisposed(get())
        }

        override fun onSubscribe(disposable: Disposable) {
            // A second onSubscribe is rejected by setOnce, so downstream receives onSubscribe
            // exactly once.
            if (DisposableHelper.setOnce(this, disposable)) {
                observer.onSubscribe(this)
            }
        }

        override fun onNext(response: Response<R>) {
            // For completables the Response is never forwarded. The hook sees only Unit, and
            // downstream receives completion alone.
            if (isCompletable) {
                if (!isDisposed) {
                    hooks?.onNext(Unit)
                }
            } else {
                if (!isDisposed) {
                    // Unlike BodyObserver, no status or body check is done here; a 500 response is
                    // emitted like a 200.
                    observer.onNext(hooks?.onNext(response) ?: response)
                }
            }
        }

        @TryCatchReviewed
        override fun onError(t: Throwable) {
            if (!isDisposed) {
                try {
                    // An exception thrown by the hook or by downstream onError is reported to
                    // RxJavaPlugins, not rethrown.
                    observer.onError(hooks?.onError(t) ?: t)
                } catch (inner: Throwable) {
                    io.reactivex.exceptions.Exceptions.throwIfFatal(inner)
                    io.reactivex.plugins.RxJavaPlugins.onError(inner)
                }
            }
        }

        override fun onComplete() {
            // With no terminated flag here, completion is forwarded unless disposed.
            if (!isDisposed) {
                observer.onComplete()
            }
        }

    }

}
