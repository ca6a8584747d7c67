/*
 * Base presenter that reports its lifecycle through a StateSubject of LOAD, LOADED and UNLOAD
 * events, so LifecycleBinder can end bound work at UNLOAD. dispatchLoad emits LOAD, runs the
 * didLoad hook, then emits LOADED. dispatchUnload runs willUnload before emitting UNLOAD.
 * correspondingEvents maps LOAD and LOADED to UNLOAD, and binding after UNLOAD throws.
 */
package com.lorvodex.foundation.framework.v2

import androidx.annotation.CallSuper
import com.uber.autodispose.lifecycle.LifecycleEndedException
import io.reactivex.CompletableSource
import lifecycle.bind.CorrespondingEventMapper
import lifecycle.bind.LifecycleBinder
import lifecycle.bind.LifecycleProvider
import subject.StateSubject

/**
 * Presenter 的基类，通过内部的 subject 依次发出 LOAD、LOADED、UNLOAD 生命周期事件。
 */
abstract class Presenter : LifecycleProvider {
    /**
     * 标记当前 Presenter 所在的生命周期
     */
    enum class LifecycleEvent {
        LOAD,
        LOADED,
        UNLOAD,
    }

    /**
     * 内部维护的 subject，标识当前的生命周期
     */
    private val lifecycleSubject = StateSubject<LifecycleEvent>()

    override fun lifecycle(): StateSubject<*> {
        return lifecycleSubject
    }

    /**
     * Returns the event last pushed into the subject. The return type is nullable.
     */
    override fun peekLifecycle(): LifecycleEvent? {
        return lifecycleSubject.currentValue()
    }

    /**
     * Binds through LifecycleBinder, using this presenter as the provider.
     */
    override fun requestScope(): CompletableSource {
        return LifecycleBinder.toCompletable(this)
    }

    override fun correspondingEvents(): CorrespondingEventMapper<LifecycleEvent> {
        return CorrespondingEventMapper<LifecycleEvent> { event -> unloadEventFor(event) }
    }

    companion object {

        /**
         * For example, a binding made at LOAD or at LOADED ends at UNLOAD. A binding made at
         * UNLOAD throws LifecycleEndedException.
         */
        private fun unloadEventFor(event: LifecycleEvent): LifecycleEvent {
            return when (event) {
                LifecycleEvent.LOAD, LifecycleEvent.LOADED -> LifecycleEvent.UNLOAD
                else -> throw LifecycleEndedException("Cannot bind outside lifecycle.")
            }
        }
    }

    /**
     * 依次发出 LOAD、调用 [didLoad]、发出 LOADED
     */
    @CallSuper
    fun dispatchLoad() {
        LCBDebugLog.d("$this dispatchLoad")
        // LOAD is emitted first, so didLoad runs while the current event is LOAD, which the mapper
        // still accepts.
        lifecycleSubject.onNext(LifecycleEvent.LOAD)

        didLoad()

        lifecycleSubject.onNext(LifecycleEvent.LOADED)
    }

    fun dispatchUnload() {
        LCBDebugLog.d("$this dispatchUnload")

        // willUnload runs while the current event is still LOADED, so it can bind. After UNLOAD is
        // emitted, binding throws.
        willUnload()

        lifecycleSubject.onNext(LifecycleEvent.UNLOAD)
    }

    /**
     * 在 LOAD 与 LOADED 之间调用，子类可覆写
     */
    @CallSuper
    open fun didLoad() {
        LCBDebugLog.d("$this didLoad")
    }

    /**
     * 在发出 UNLOAD 之前调用，子类可覆写
     */
    @CallSuper
    open fun willUnload() {
        LCBDebugLog.d("$this willUnload")
    }
}
