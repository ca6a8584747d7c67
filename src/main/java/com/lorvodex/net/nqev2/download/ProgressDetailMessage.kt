/*
 * Builds a log line for download progress only when invoked, using the interceptor's byte and
 * speed formatters on totals since the start and on the latest interval.
 */
package com.lorvodex.net.nqev2.download

internal class ProgressDetailMessage(
    private val interceptor: ProgressInterceptor,
    private val totalBytesRead: Long,
    private val totalDiffMills: Long,
    private val diffBytes: Long,
    private val diffMills: Long,
    private val speed: Long
) : () -> String {

    override fun invoke(): String {
        // speed arrives already computed, and diffBytes and diffMills appear only as its raw
        // inputs in the text.
        return "ProgressInterceptor totalBytes:${interceptor.formatBytes(totalBytesRead)}," +
                "iffTime: $totalDiffMills, Speed: $diffBytes / $diffMills = ${interceptor.speedFormat(speed)}" +
                ",avgSpeed:${interceptor.speedFormat(totalBytesRead / (totalDiffMills / 1000))}"
    }
}
