/*
 * Exposes XyLog.setLogInterceptor through a @JvmStatic method on an object.
 */
package com.lorvodex.xhs.xylog

object XyLogHelper {
    @JvmStatic
    fun setLogInterceptor(interceptor: ((Int, String?, String?, String?) -> Boolean)?) {
        XyLog.setLogInterceptor(interceptor)
    }
}
