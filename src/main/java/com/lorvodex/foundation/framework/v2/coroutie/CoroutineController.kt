/*
 * Controller that lazily builds a coroutine scope on a SupervisorJob and the main dispatcher, and
 * keeps it in internalScopeRef. The getter returns the stored scope or installs a new one. The
 * scope sets the reference back to null on DETACH, so the next read builds a new scope.
 */
package com.lorvodex.foundation.framework.v2.coroutie

import com.lorvodex.foundation.framework.v2.Controller
import com.lorvodex.foundation.framework.v2.Linker
import com.lorvodex.foundation.framework.v2.Presenter
import io.reactivex.CompletableSource
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import lifecycle.bind.LifecycleBinder

/**
 * 提供与自身生命周期绑定的协程作用域的 Controller。
 */
open class CoroutineController<P : Presenter, C : Controller<P, C, L>, L : Linker<C, L, *>>(
) : Controller<P, C, L>() {
    val controllerScope: ControllerCoroutineScope
        get() {
            while (true) {
                val existing: ControllerCoroutineScope? = internalScopeRef.get() as ControllerCoroutineScope?
                if (existing != null) {
                    return existing
                }
                val job = SupervisorJob()
                val coroutineContext = job + Dispatchers.Main
                val newScope = ControllerCoroutineScope(this, coroutineContext)
                // Only the compareAndSet winner registers its scope and returns it. A losing
                // caller loops and returns the winner's scope, and its own scope is never
                // registered.
                if (internalScopeRef.compareAndSet(null, newScope)) {
                    newScope.register()
                    return newScope
                }
            }
        }
    internal var internalScopeRef: AtomicReference<Any?> = AtomicReference()

    override fun requestScope(): CompletableSource {
        return LifecycleBinder.toCompletable(this)
    }
}
