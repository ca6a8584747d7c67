/*
 * Fixed default IDownloaderParams: sampling, retry and every request-experiment flag are off, and
 * nothing is reported as downloading.
 */
package com.lorvodex.download.downloaderv2.log

class DefaultDownloaderParamsImpl : IDownloaderParams {
    override fun fixedIsDownloading(): Boolean = false
    /**
     * Same seed as the default in DownloadTrackConfig.
     */
    override val seed: Int = 1932433
    override val samplingEnable: Boolean = false
    override val maxBucketCount: Int = 10000
    override val samplingBucket: Int = 0
    override val v2RequestExp = false
    override val v2RetryEnable = false
    override val v1RequestExp = false
    override val cnyEnable: Boolean = false
}
