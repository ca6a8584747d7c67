/*
 * Wraps a controller given at construction, and is open for subclasses.
 */
package com.lorvodex.foundation.framework.v2

open class ControllerModule<C: Controller<*, *, *>>(val controller: C)
