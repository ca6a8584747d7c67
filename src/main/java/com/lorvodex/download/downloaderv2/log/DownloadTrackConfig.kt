/*
 * Sampling settings whose defaults match DefaultDownloaderParamsImpl; only samplingBucket is
 * reassignable.
 */
package com.lorvodex.download.downloaderv2.log

data class DownloadTrackConfig(
    val samplingEnable: Boolean = false,
    var samplingBucket: Int = 0,
    val maxBucketCount: Int  = 10000,
    val seed: Int = 1932433
)
