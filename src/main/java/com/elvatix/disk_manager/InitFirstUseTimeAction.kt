/*
 * Callable object whose invocation just delegates to XhsDiskManager.initFirstUseAppTime().
 */
package com.elvatix.disk_manager

internal object InitFirstUseTimeAction : () -> Unit {
    override fun invoke() {
        XhsDiskManager.initFirstUseAppTime()
    }
}
