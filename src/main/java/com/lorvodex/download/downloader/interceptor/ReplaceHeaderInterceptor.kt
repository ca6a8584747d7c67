package com.lorvodex.download.downloader.interceptor

import com.lorvodex.skynet.client.XYOkHttpInterceptor
import com.lorvodex.xhs.log.XHSLog
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 *  used to replace the UA header of a Request with the value of the self-defined replace header
 *
 */

class ReplaceHeaderInterceptor : XYOkHttpInterceptor {

  val TAG = "xhsNetModifyHeaderInterceptor"

  val REFER_HEADER_KEY = "Referer"
  val UA_HEADER_KEY = "User-Agent"
  private val ENFORCE_REPLACE_UA_HEADER_KEY = "enforce_replace_ua_header"


  override fun intercept(chain: Interceptor.Chain): Response {
    var request: Request = chain.request()

    val UAHeader = request.header(ENFORCE_REPLACE_UA_HEADER_KEY)
    // Logged on every request, including null when the marker is absent.
    XHSLog.d(TAG, "ENFORCE_REPLACE_UA_HEADER: $UAHeader")

    // Only requests carrying the marker header are rebuilt; all others pass through unchanged.
    if (UAHeader != null) {

      val realUAHeader = request.header(UA_HEADER_KEY)
      val referHeader = request.header(REFER_HEADER_KEY)
      XHSLog.d(TAG, "Before Replace, UAHeader: $realUAHeader, referHeader: $referHeader")

      val builder = request.newBuilder()

      //REMOVE AND REPLACE REAL UA HEADER
      if (realUAHeader != null) {
        // The User-Agent is replaced only if one was already set; none is added otherwise.
        builder.removeHeader(UA_HEADER_KEY)
        builder.addHeader(UA_HEADER_KEY, UAHeader)
      }

      //REMOVE REAL REFERER HEADER
      if (referHeader != null) {
        // Whenever the marker is present, Referer is dropped entirely, not replaced.
        builder.removeHeader(REFER_HEADER_KEY)
      }

      //REMOVE SELF-DEFINED REPLACE USER-AGENT HEADER
      builder.removeHeader(ENFORCE_REPLACE_UA_HEADER_KEY)

      //REBUILD REQUEST WITH MODIFIED HEADER
      request = builder.build()
      return chain.proceed(request)
    } else {
      return chain.proceed(request)
    }
  }
}
