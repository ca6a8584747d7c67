/*
 * Declares one method that injects dependencies into a controller.
 */
package com.lorvodex.foundation.framework.v2

interface ControllerBaseComponent<in C : Controller<*, C, *>> {

    fun inject(controller: C)

}
