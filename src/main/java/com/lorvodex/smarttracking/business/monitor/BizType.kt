/*
 * String keys for the business kind reported to monitor callbacks.
 */
package com.lorvodex.smarttracking.business.monitor

object BizType {
    const val UBT = "ubt"
    const val APM = "apm"

}
