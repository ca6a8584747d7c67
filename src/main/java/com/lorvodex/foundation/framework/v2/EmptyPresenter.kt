package com.lorvodex.foundation.framework.v2

import io.reactivex.CompletableSource

import lifecycle.bind.c_2

/**
 * Adds nothing to Presenter except the scope override, for controllers that need no presenter
 * logic.
 */
class EmptyPresenter : Presenter() {

    override fun requestScope(): CompletableSource
            = c_2.a(this)

}
