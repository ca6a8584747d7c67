/*
 * Records one call's host, path, outcome, IOException and timestamps, which default to -1.
 */
package com.lorvodex.net.diagnose

import java.io.IOException

data class CallSample(
    var host: String,
    var path: String,
    var isSuccess: Boolean = false,
    var ioe: IOException? = null,
    var startTs: Long = -1,
    var endTs: Long = -1
)
