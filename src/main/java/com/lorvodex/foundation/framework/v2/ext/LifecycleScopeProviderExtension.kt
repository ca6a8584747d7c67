/*
 * Runs a callback on the main thread after a delay given in milliseconds. The subscription is tied
 * to the receiving AutoDispose ScopeProvider, so the callback is skipped if the scope ends before
 * the timer fires. The two overloads differ only in whether the callback takes the Unit value.
 */
package com.lorvodex.foundation.framework.v2.ext

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import schedulers.MainThreadSchedulers

/**
 * 主线程延迟业务
 */
fun ScopeProvider.runOnUiThread(delay: kotlin.Long = 0L, next: kotlin.jvm.functions.Function0<kotlin.Unit>) {
    // The timer emits a single value after the delay; mapping it to Unit gives both overloads the
    // same stream, and observeOn moves the callback from the timer's scheduler to the main thread.
    Observable.timer(delay, TimeUnit.MILLISECONDS).map { Unit }.observeOn(MainThreadSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe { next() }
}

/**
 * 主线程延迟业务
 */
fun ScopeProvider.runOnUiThread(delay: kotlin.Long = 0L, next: kotlin.jvm.functions.Function1<kotlin.Unit, kotlin.Unit>) {
    Observable.timer(delay, TimeUnit.MILLISECONDS).map { Unit }.observeOn(MainThreadSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe { next(it) }
}
