package com.lorvodex.foundation.framework.v2

import io.reactivex.d_2

import lifecycle.bind.c_2

/**
 * Adds nothing to Presenter except the scope override, for controllers that need no presenter
 * logic.
 */
class EmptyPresenter : Presenter() {

    override fun requestScope(): d_2
            = c_2.a(this)

}
