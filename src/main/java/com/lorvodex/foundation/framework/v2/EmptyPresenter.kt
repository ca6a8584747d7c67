/*
 * A presenter with no behaviour of its own, whose scope is resolved from its own lifecycle.
 */
package com.lorvodex.foundation.framework.v2

import io.reactivex.CompletableSource

import com.uber.autodispose.lifecycle.LifecycleScopes

class EmptyPresenter : Presenter() {

    override fun requestScope(): CompletableSource
            = LifecycleScopes.resolveScopeFromLifecycle(this)

}
