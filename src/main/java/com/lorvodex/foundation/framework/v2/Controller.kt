/*
 * Base for controllers that publish their own lifecycle through a BehaviorSubject, so AutoDispose
 * can scope subscriptions to it. attach emits ATTACH, runs onAttach, which tells the presenter to
 * load, and then emits ATTACHED. detach runs onDetach, which tells the presenter to unload, before
 * it emits DETACH. presenter must be set before attach.
 */
package com.lorvodex.foundation.framework.v2

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent

import androidx.annotation.CallSuper

import com.uber.autodispose.lifecycle.LifecycleEndedException

import io.reactivex.Observable
import io.reactivex.CompletableSource

import lifecycle.bind.b
import com.uber.autodispose.lifecycle.LifecycleScopes

abstract class Controller<out P : Presenter, C : Controller<P, C, L>, out L : Linker<C, L, *>>
    : b<Controller.ControllerLifecycleEvent> {

    enum class ControllerLifecycleEvent {
        ATTACH, ATTACHED, DETACH
    }

    /**
     * Reading this before it is assigned, as onAttach does, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: @UnsafeVariance P

    var linker: @UnsafeVariance L? = null

    private val lifecycleSubject = io.reactivex.subjects.BehaviorSubject.create<ControllerLifecycleEvent>()

    // Maps each lifecycle event to the event that ends it.
    private val lifecycleFunction: jd.a_2<ControllerLifecycleEvent> = jd.a_2 { event ->
        when (event) {
            // No event ends a binding made after DETACH, so such a binding throws
            // LifecycleEndedException.
            ControllerLifecycleEvent.ATTACH, ControllerLifecycleEvent.ATTACHED -> ControllerLifecycleEvent.DETACH
            else -> throw LifecycleEndedException()
        }
    }

    @CallSuper
    fun attach(savedInstanceState: Bundle?) {
        LCBDebugLog.d("$this attach")
        lifecycleSubject.onNext(ControllerLifecycleEvent.ATTACH)
        onAttach(savedInstanceState)
        // ATTACHED is sent only after onAttach returns, so subscribers can tell that attaching has
        // finished.
        lifecycleSubject.onNext(ControllerLifecycleEvent.ATTACHED)
    }

    override fun correspondingEvents(): jd.a_2<ControllerLifecycleEvent> {
        return lifecycleFunction
    }

    @CallSuper
    fun detach() {
        LCBDebugLog.d("$this detach")
        onDetach()
        // DETACH is sent after onDetach, so subscriptions bound to the controller stay live while
        // it tears down.
        lifecycleSubject.onNext(ControllerLifecycleEvent.DETACH)
    }

    @CallSuper
    override fun lifecycle(): Observable<ControllerLifecycleEvent>
        = lifecycleSubject.hide()

    /**
     * Overrides must call super, or the presenter never receives dispatchLoad.
     */
    @CallSuper
    open fun onAttach(savedInstanceState: Bundle?) {
        LCBDebugLog.d("$this onAttach")
        presenter.dispatchLoad()
    }

    @CallSuper
    open fun onDetach() {
        LCBDebugLog.d("$this onDetach")

        presenter.dispatchUnload()
    }

    @CallSuper
    override fun requestScope(): CompletableSource
        = LifecycleScopes.resolveScopeFromLifecycle(this)

    /**
     * Null until attach is first called.
     */
    override fun peekLifecycle(): ControllerLifecycleEvent?
        = lifecycleSubject.value as ControllerLifecycleEvent?

    open fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean = false

    open fun onSaveInstanceState(outState: Bundle?) {}

    @androidx.annotation.Keep
    open fun onNewIntent(intent: Intent?) {}

}
