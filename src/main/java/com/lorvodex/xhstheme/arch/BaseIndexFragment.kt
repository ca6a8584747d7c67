/*
 * Fragment contract that exposes its lifecycle as a plain Observable and gets requestScope by
 * default from LifecycleBinder.resolveScope(this). Implementers also supply scrollToTopAndRefresh
 * and setFront, which tells the page whether it is current.
 */
package com.lorvodex.xhstheme.arch

import io.reactivex.CompletableSource
import io.reactivex.Observable

import lifecycle.bind.EmptyValueCallback
import lifecycle.bind.LifecycleBinder

interface BaseIndexFragment : FragmentLifecycleScopeProvider {

    override fun peekLifecycle(): FragmentLifecycleScopeProvider.LifecycleEvent?

    override fun lifecycle(): Observable<FragmentLifecycleScopeProvider.LifecycleEvent>

    override fun correspondingEvents(): EmptyValueCallback<FragmentLifecycleScopeProvider.LifecycleEvent>

    override fun requestScope(): CompletableSource {
        return LifecycleBinder.resolveScope(this)
    }

    fun scrollToTopAndRefresh()
    fun setFront(isCurrentPage: Boolean)
}
