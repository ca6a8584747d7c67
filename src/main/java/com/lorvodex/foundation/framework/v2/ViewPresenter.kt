/*
 * Presenter that also keeps the view passed in. requestScope binds to this presenter's own
 * lifecycle.
 */
package com.lorvodex.foundation.framework.v2

import android.view.View
import io.reactivex.CompletableSource
import lifecycle.bind.LifecycleBinder

/**
 * A [Presenter] that holds a [View].
 */
abstract class ViewPresenter<V : View>(val view: V) : Presenter() {

    override fun requestScope(): CompletableSource {
        return LifecycleBinder.toCompletable(this)
    }
}
