/*
 * Base for presenters whose lifecycle subject starts ACTIVE and receives INACTIVE when destroy()
 * is called. requestScope resolves a scope from this provider through LifecycleBinder, and
 * subclasses handle actions in dispatch.
 */
package com.lorvodex.xhstheme.arch

import com.lorvodex.xhstheme.utils.ProviderUtils

import functional.ObjectUtils

import io.reactivex.CompletableSource

import lifecycle.bind.EmptyValueCallback
import lifecycle.bind.LifecycleBinder

import subjects.CookieResultCallback

abstract class BasePresenter : PresenterLifecycleScopeProvider {
    private val lifecycleSubject: CookieResultCallback<PresenterLifecycleScopeProvider.LifecycleEvent>

    init {
        // 初始状态为 ACTIVE
        val event = PresenterLifecycleScopeProvider.LifecycleEvent.ACTIVE
        val subject = CookieResultCallback<PresenterLifecycleScopeProvider.LifecycleEvent>()
        ObjectUtils.requireNonNull(event, "defaultValue is null")
        // The starting state is written straight into valueRef rather than sent with onNext, so it
        // is in place before any subscriber exists.
        subject.valueRef.lazySet(event)
        lifecycleSubject = subject
    }

    open fun destroy() {
        // Subclasses that override destroy must call super, or INACTIVE is never pushed.
        lifecycleSubject.onNext(
            PresenterLifecycleScopeProvider.LifecycleEvent.INACTIVE
        )
    }

    override fun peekLifecycle(): PresenterLifecycleScopeProvider.LifecycleEvent? {
        return lifecycleSubject.value
    }

    override fun lifecycle(): CookieResultCallback<PresenterLifecycleScopeProvider.LifecycleEvent> {
        return lifecycleSubject
    }

    override fun correspondingEvents(): EmptyValueCallback<PresenterLifecycleScopeProvider.LifecycleEvent> {
        return ProviderUtils.presenterCorrespondingEvents()
    }

    override fun requestScope(): CompletableSource {
        return LifecycleBinder.resolveScope(this)
    }

    abstract fun <T> dispatch(action: Action<T>)
}
