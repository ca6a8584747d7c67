/*
 * Ignores the Retrofit call it is given and returns an RxJava 2 source that fails with
 * XYUninitializedException. The flags set by the factory decide which reactive type that source is
 * converted to.
 */
package com.lorvodex.skynet.gateway.fake.calladapter.rx2

import com.lorvodex.skynet.adapter.base.XYCallAdapter
import com.lorvodex.skynet.gateway.error.XYUninitializedException
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import java.lang.reflect.Type
import retrofit2.Call

class XYFakeRx2CallAdapter<R>(
        private var isFollowable: Boolean,
        private var isSingle: Boolean,
        private var isMaybe: Boolean,
        private var isCompletable: Boolean,
        private val responseType: Type) : XYCallAdapter<R, Any> {
    override fun responseType(): Type? {
        return responseType
    }

    override fun adapt(call: Call<R>?): Any? {
        var observable: Observable<Any?> = Observable.error<Any?>(XYUninitializedException("Network library has not been initialized."))
        // The flags are checked in order, so the first true one wins. With none set, the plain
        // Observable is returned. Each conversion passes the error on: Flowable uses LATEST
        // backpressure, and Single, Maybe and Completable come from singleOrError, singleElement
        // and ignoreElements.
        return when {
            isFollowable -> observable.toFlowable(BackpressureStrategy.LATEST)
            isSingle -> observable.singleOrError()
            isMaybe -> observable.singleElement()
            isCompletable -> observable.ignoreElements()
            else -> observable
        }
    }
}
