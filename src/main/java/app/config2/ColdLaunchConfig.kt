/*
 * Holds one mutable flag, callerGsonAdapterLabEnable, which is false unless set.
 */
package app.config2

data class ColdLaunchConfig(
    var callerGsonAdapterLabEnable:Boolean = false
)
