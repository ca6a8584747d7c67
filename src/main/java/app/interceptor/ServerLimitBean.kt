/*
 * Records a limited path and the millisecond time its limit began.
 */
package app.interceptor

data class ServerLimitBean(
    val path: String = "",
    val limitStartTime: Long = Long.MAX_VALUE
)
