package com.lorvodex.foundation.framework.v2

import android.view.View

/**
 * A type of [Linker] that holds a [V].
 *
 * @param V the view type.
 * @param C the controller type.
 * @param L the linker type.
 * @param D the dependency required by this [ViewLinker].
 */
abstract class ViewLinker<V : View, C : Controller<*, C, L>, L : Linker<C, L, D>, D : ControllerBaseComponent<C>>(
        val view: V,
        controller: C,
        component: D
) : Linker<C, L, D>(controller, component)
