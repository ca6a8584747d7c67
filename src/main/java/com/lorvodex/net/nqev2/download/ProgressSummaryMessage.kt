/*
 * Builds the end-of-download log line, with the time in whole seconds and the average speed in
 * bytes per second.
 */
package com.lorvodex.net.nqev2.download

internal class ProgressSummaryMessage(
    private val totalBytesRead: Long,
    private val contentLength: Long,
    private val totalTime: Long
) : () -> String {

    override fun invoke(): String {
        return "ProgressInterceptor totalBytes:$totalBytesRead contentLength:" +
                "$contentLength times:${totalTime / 1000}s speed:" +
                "${totalBytesRead /
                        (totalTime / 1000).coerceAtLeast(1)}"
    }
}
