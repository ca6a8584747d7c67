/*
 * Records a rate-limited path and the time its limit began.
 */
package com.lorvodex.skynet.interceptors

data class ServerLimitBean(val path: String = "", val limitStartTime: Long = Long.MAX_VALUE)
