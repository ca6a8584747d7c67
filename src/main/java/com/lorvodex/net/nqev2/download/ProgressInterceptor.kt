/*
 * Wraps OkHttp response bodies so their download progress can be tracked. intercept always runs
 * the request first. It then wraps the body in a ProgressResponseBody that feeds a
 * ProgressListener, but only when the NQE HTTP detector config is enabled and the request carries
 * a Stream tag. Otherwise the response passes through unchanged. formatBytes and speedFormat turn
 * byte counts into the text that the progress messages log.
 */
package com.lorvodex.net.nqev2.download

import android.os.SystemClock
import com.lorvodex.net.nqev2.NQEManager
import okhttp3.Interceptor
import okhttp3.Response

class ProgressInterceptor : Interceptor {

  data class Config(
      val enable: Boolean = false
  )

  companion object {
    private const val ZERO = 0L
    private const val SECOND = 1_000
  }

  internal fun now() = SystemClock.elapsedRealtime()

  internal fun formatBytes(totalBytes: Long): String {
    var div = 1_024L
    var unit = 0
    var bytes = totalBytes
    // Divides by 1024 at most twice, so values stop at MB and are truncated: 3_145_728 gives 3 MB,
    // 1_500 gives 1 KB, and 500 gives 500 B.
    while (bytes >= div && unit < 2) {
      bytes /= div
      ++unit
    }
    val c = "B"
    return when (unit) {
      1 -> "$bytes K$c"
      2 -> "$bytes M$c"
      else -> "$bytes $c"
    }
  }

  private fun progressListener(tag: String): ProgressListener = ProgressListener(tag, this)

  internal fun speedFormat(speed: Long): String {
    return "${formatBytes(speed)}/s"
  }

  class Stream(
      val tag: String = "ProgressInterceptor"
  )

  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    val streamTag = request.tag(Stream::class.java)
    val originalResponse = chain.proceed(request)
    return if (!NQEManager.configHelper.httpDetectorConfig().enable || streamTag == null) {
      originalResponse
    } else {
      val listener = progressListener(streamTag.tag)
      originalResponse.body()?.let { responseBody ->
        originalResponse.newBuilder()
            .body(ProgressResponseBody(responseBody, listener))
            .build()
      } ?: originalResponse
    }
  }
}
