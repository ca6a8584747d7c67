/*
 * Declares boolean switches plus the hash seed, maximum bucket count and sampling settings that
 * implementations supply.
 */
package com.lorvodex.download.downloaderv2.log

interface IDownloaderParams {
  fun getV2RequestExp(): Boolean
  fun getV1RequestExp(): Boolean
  fun getV2RetryEnable(): Boolean
  fun getCnyEnable(): Boolean
  fun fixedIsDownloading(): Boolean

  fun getSeed(): Int
  fun getMaxBucketCount(): Int
  fun getSamplingEnable(): Boolean
  fun getSamplingBucket(): Int

}
