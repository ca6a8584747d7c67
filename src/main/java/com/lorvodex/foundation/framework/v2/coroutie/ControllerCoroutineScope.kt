package com.lorvodex.foundation.framework.v2.coroutie

import com.lorvodex.foundation.framework.v2.Controller
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * [ControllerCoroutineScope] is a [CoroutineScope] bound to a [CoroutineController]; it is cancelled once the controller detaches.
 */
class ControllerCoroutineScope(
        private val controller: CoroutineController<*, *, *>, override val coroutineContext: CoroutineContext) : CoroutineScope {

    /**
     * subscription to the controller lifecycle, disposed on detach
     */
    private var disposable: Disposable? = null

    init {
        // Cancel right away if the controller has already detached.
        if (controller.peekLifecycle() == Controller.ControllerLifecycleEvent.DETACH) {
            // This check runs synchronously, so a scope built after DETACH starts out cancelled.
            coroutineContext.cancel()
        }
    }

    /**
     * cancels this scope and releases it from the controller once the controller detaches; errors are ignored
     */
    private fun addObserver() {
        // On DETACH this cancels the scope and clears the controller's reference, so the next
        // controllerScope access builds a fresh scope. Lifecycle errors are swallowed by the empty
        // handler.
        disposable = controller.lifecycle().subscribe({ event ->
            if (event == Controller.ControllerLifecycleEvent.DETACH) {
                coroutineContext.cancel()
                controller.internalScopeRef.set(null)
                disposable?.dispose()
            }
        }, { })

    }


    /**
     * on the main dispatcher, cancels if the controller is already detached, otherwise observes its lifecycle
     */
    fun register() {
        // The block runs later on the main dispatcher, so DETACH may have arrived since init. That
        // is why it is checked again before observing.
        launch(Dispatchers.Main) {
            if (controller.peekLifecycle() == Controller.ControllerLifecycleEvent.DETACH) {
                this@ControllerCoroutineScope.coroutineContext.cancel()
            } else {
                addObserver()
            }
        }
    }


}
