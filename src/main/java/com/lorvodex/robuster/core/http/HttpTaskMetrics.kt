package com.lorvodex.robuster.core.http

/**
 * Metrics of the last upload request: the address the store host resolved to, if known.
 */
object HttpTaskMetrics {
    @JvmField
    var cdnIpAddress: String? = null
}
