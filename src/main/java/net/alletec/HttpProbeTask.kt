/*
 * Runs one HTTP probe against request.target and reports the outcome as a ProbeResult instead of
 * throwing. It checks the parameters, builds a fresh OkHttpClient from the probe settings, sends a
 * GET or POST request synchronously, and reads timing and header data back from a tracker attached
 * to the request as a tag.
 */
package net.alletec

import app.response.ApiResponse
import app.response.ProbeParam
import app.response.ProbeResult
import com.lorvodex.skynet.tracker.SkynetXhsNetOkhttpTracker
import com.lorvodex.tiny.internal.o8_2
import dns.DnsLookupTask
import okhttp3.CacheControl
import okhttp3.ConnectionPool
import okhttp3.Dns
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody
import request.ProbeRequest
import util.ViewExtensions
import java.net.InetAddress
import java.net.Proxy
import java.util.concurrent.TimeUnit

class HttpProbeTask(request: ProbeRequest) : DnsLookupTask(request) {
  override fun getTag(): String {
    return "HttpProbeTask"
  }

  override fun buildResult(): ApiResponse {
    // Invalid input returns a result carrying only an error message, so callers always receive a
    // ProbeResult.
    if (request.param !is ProbeParam) {
      return ProbeResult(errorMessage = "Not HttpParam")
    }
    val httpParam = request.param as ProbeParam
    val url = HttpUrl.parse(request.target)

    if (url == null) {
      return ProbeResult(
        errorMessage = "Illegal url:${request.target}"
      )
    }

    // A new client is built for each probe; timeouts apply only when positive, otherwise OkHttp
    // defaults stay. Any builder failure, such as an address in dns_iplist that InetAddress cannot
    // parse, becomes an error result with a code.
    val client = try { with(OkHttpClient.Builder()) {
      eventListener(ProbeEventListener())
      if (httpParam.connect_timeout > 0) {
        connectTimeout(httpParam.connect_timeout, TimeUnit.MILLISECONDS)
      }
      if (httpParam.read_timeout > 0) {
        readTimeout(httpParam.read_timeout, TimeUnit.MILLISECONDS)
      }
      if (httpParam.write_timeout > 0) {
        writeTimeout(httpParam.write_timeout, TimeUnit.MILLISECONDS)
      }
      if (httpParam.bypass_http_proxy) {
        proxy(Proxy.NO_PROXY)
      }
      if (httpParam.disable_http2) {
        protocols(listOf(Protocol.HTTP_1_1))
      }
      if (httpParam.custom_connect_id == 1) {
        // A value of 1 gives this client its own new connection pool instead of the default one.
        connectionPool(ConnectionPool())
      }
      // Fixed addresses given by the probe take precedence over a lookup
      if (httpParam.dns_iplist.isNotEmpty()) {
        dns(o8_2(httpParam.dns_iplist.map { InetAddress.getByName(it) }))
      } else {
        // Without fixed addresses, host names go to the system resolver.
        dns(Dns { hostname -> Dns.SYSTEM.lookup(hostname) })
      }
      build()
    } } catch (e: Exception) {
      return ProbeResult(errorCode = ViewExtensions.getErrorCode(e), errorMessage = e.message ?: e.toString())
    }


    // Type 1 means POST, which needs a non-empty body; any other type is sent as GET with no body.
    val body = if (request.type == 1 && httpParam.body.isNotEmpty()) {
      RequestBody.create(MediaType.parse(httpParam.media_type), httpParam.body)
    } else {
      null
    }
    if (body == null && request.type == 1) {
      return ProbeResult(errorMessage = "POST need request body")
    }

    val actualUrl =
      if (!url.isHttps && httpParam.force_https) url.newBuilder().scheme("https").build() else url
    // The tracker is attached as a tag so that it can be read back from the request afterwards.
    val builder =
      Request.Builder().url(actualUrl).method(if (request.type == 1) "POST" else "GET", body)
        .tag(
          SkynetXhsNetOkhttpTracker::class.java, SkynetXhsNetOkhttpTracker()
        )
    // Header entries are "name:value" pairs
    httpParam.header_list.forEach {
      // Splitting on every colon means a value that contains a colon, e.g. "Host:a.com:8080",
      // yields three parts, and that header is skipped.
      val split = it.split(":")
      if (split.size == 2) {
        builder.addHeader(split[0], split[1])
      }
    }
    if (httpParam.ignore_http_cache) {
      builder.cacheControl(CacheControl.FORCE_NETWORK)
    }

    val request = builder.build()
    try {
      val response = client.newCall(request).execute()
      val tracker = response.request()
        .tag(SkynetXhsNetOkhttpTracker::class.java)
      // An "unknown" tracker message is reported as empty, and the response is closed once the
      // result is built.
      return ProbeResult(
        requestHeaders = tracker?.requestHeaders,
        responseHeaders = tracker?.responseHeaders,
        statusCode = tracker?.statusCode,
        errorMessage = if (tracker?.errorMessage == "unknown") "" else tracker?.errorMessage ?: "",
        httpMetrics = tracker.toString()
      ).also { response.close() }
    } catch (e: Exception) {
      // With no response available, the tracker is read from the built request, and its metrics
      // are wrapped in a hand-built JSON object along with the error details.
      val tracker = request.tag(SkynetXhsNetOkhttpTracker::class.java)
      val json = StringBuilder().run {
        append("{")
        append("\"errorCode\":\"${ViewExtensions.getErrorCode(e)}\",")
        append("\"errorMessage\":\"${escapeJson(e.message ?: "unknown")}\",")
        append("\"errorType\":\"${e.javaClass.simpleName}\",")
        append("\"httpMetrics\": \"${escapeJson(tracker?.toString() ?: "")}\"")
        append("}")
        toString()
      }
      return ProbeResult(
        errorCode = ViewExtensions.getErrorCode(e),
        errorMessage = e.message ?: e.toString(),
        httpMetrics = json,
      )
    }
  }

  private fun escapeJson(text: String): String {
    val sb = StringBuilder()
    for (c in text) {
      when {
        c == '"' -> sb.append("\\\"")
        c == '\\' -> sb.append("\\\\")
        c < ' ' -> sb.append(String.format("\\u%04x", c.code))
        else -> sb.append(c)
      }
    }
    return sb.toString()
  }
}
