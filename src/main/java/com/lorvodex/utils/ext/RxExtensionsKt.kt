package com.lorvodex.utils.ext

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ObservableSubscribeProxy
import com.uber.autodispose.ScopeProvider
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * Subscribes until [scopeProvider]'s scope ends, handing each item to [next]; an error goes to
 * CrashOnErrorObserver (logged in release builds, rethrown in debug builds).
 */
fun <T : Any> Observable<T>.subscribeWithCrash(scopeProvider: ScopeProvider, next: (T) -> Unit): Disposable =
    this.`as`(AutoDispose.autoDisposable<T>(scopeProvider)).subscribeWithCrash(next)

/** Subscribes an AutoDispose-scoped observable, handing each item to [next] (errors as above). */
fun <T : Any> ObservableSubscribeProxy<T>.subscribeWithCrash(next: (T) -> Unit): Disposable =
    this.subscribeWith(CrashOnErrorObserver(next))
