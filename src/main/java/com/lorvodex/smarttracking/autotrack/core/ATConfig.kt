/*
 * Holds global switches and the logger; log writes through the logger under the AUTO-TRACK tag
 * only while isDebug is true.
 */
package com.lorvodex.smarttracking.autotrack.core

object ATConfig {
    private const val TAG = "AUTO-TRACK"

    var isEnable = false
    var isDebug = false
    var logger: IAutoTrackerLogger = DefaultLogger()

    var isLogDetail = false
    fun log(msg: String) {
        if (isDebug) {
            logger.log(TAG, msg)
        }
    }
}
