/*
 * Writes info-level lines under a "LongLink/"-prefixed tag and attaches the throwable when one is
 * given.
 */
package com.lorvodex.longlink.utils

import com.lorvodex.xhs.log.XHSLog

object LogUtil {
    fun info(tag: String, log: String, e: Throwable? = null) {
        if (e != null) {
            XHSLog.i("LongLink/$tag", log, e)
        } else {
            XHSLog.i("LongLink/$tag", log)
        }
    }
}
