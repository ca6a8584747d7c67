/*
 * Sends one HTTP GET or POST to the subRequest target with an OkHttpClient built for each run from
 * the HttpParam, and reports headers, status and metrics in an HttpResult. execute validates the
 * param and URL, builds the client, body and request, then runs the call synchronously. A tracker
 * object attached to the request as a tag is read back after the response to fill the result. On
 * an exception the tracker is read from the original request and folded into a JSON string in
 * metrics. Host lookup uses the base class resolver unless fixed addresses are configured.
 */
package com.lorvodex.net.probe.task.concrete

import com.lorvodex.net.XYNetworkToolkit
import com.lorvodex.net.probe.entities.SubRequest
import com.lorvodex.net.probe.entities.data.HttpParam
import com.lorvodex.net.probe.entities.data.HttpResult
import com.lorvodex.net.probe.entities.data.Result
import com.lorvodex.net.probe.task.IProbeTask
import com.lorvodex.skynet.tracker.SkynetXhsNetOkhttpTracker
import com.lorvodex.skynet.utils.XhsNetExceptionUtil
import java.net.InetAddress
import java.net.Proxy
import java.util.Collections
import java.util.concurrent.TimeUnit
import okhttp3.CacheControl
import okhttp3.ConnectionPool
import okhttp3.Dns
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull

class HttpProbeTask(subRequest: SubRequest) : IProbeTask(subRequest) {
    override fun execute(): Result {
        if (subRequest.getParam() !is HttpParam) {
            return HttpResult(error_msg = "Not HttpParam")
        }
        val param = subRequest.getParam() as HttpParam
        // A target that OkHttp cannot parse, e.g. one without an http or https scheme, ends the
        // run before any client is built.
        val url = subRequest.target.toHttpUrlOrNull()
        if (url == null) {
            val error_msg = "Illegal url:${subRequest.target}"
            return HttpResult(error_msg = error_msg)
        }
        // create new OkHttpClient
        val client = try {
            createNewOkHttpClient(param)
        } catch (e: Exception) {
            // Building the client can throw, e.g. InetAddress.getByName on a bad fixed address,
            // and the error code is derived from that exception.
            return HttpResult(error_msg = e.message
                ?: e.toString(), error_type = XhsNetExceptionUtil.exceptionToErrorCode(e))
        }

        val requestBody = createRequestBodyOrNull(param)
        // POST without a body is rejected, because createRequestBodyOrNull returns null for a null
        // or empty body.
        if (requestBody == null && subRequest.type == HTTP_POST) {
            return HttpResult(error_msg = "POST need request body")
        }

        // create new Request
        var newUrl = url
        if (!url.isHttps && param.force_https) {
            newUrl = url.newBuilder().scheme("https").build()
        }
        // The tracker is attached as a typed tag so that the same type can be looked up from the
        // request after the call.
        val newRequestBuilder = Request.Builder().url(newUrl)
            .method(type2Method(subRequest.type), requestBody)
            .tag(SkynetXhsNetOkhttpTracker::class.java, SkynetXhsNetOkhttpTracker())

        setHeader(param.header_list, newRequestBuilder)
        setCacheControl(param, newRequestBuilder)

        val request = newRequestBuilder.build()

        return try {
            val call = client.newCall(request)
            val response = call.execute()
            val tracker = response.request.tag(SkynetXhsNetOkhttpTracker::class.java)
            val requestHeader = tracker?.requestHeaders
            val responseHeader = tracker?.responseHeaders
            val statusCode = tracker?.statusCode
            // A missing tracker, a null message or the text "unknown" all give an empty error_msg.
            val errorMessage = if (tracker == null) "" else if (tracker.errorMessage == null || tracker.errorMessage == "unknown") "" else tracker.errorMessage
            // With no tracker this is the string "null".
            val httpMetrics = tracker.toString()
            // Only tracker data is used, so the response is closed without reading its body.
            response.close()
            HttpResult(request_header = requestHeader, response_header = responseHeader, status_code = statusCode,
                error_msg = errorMessage ?: "", metrics = httpMetrics)
        } catch (e: Exception) {
            // Builds metrics as a hand-written JSON object with errorCode, errorMessage, errorType
            // and httpMetrics keys, escaping the message and tracker text so quotes in them keep
            // the string valid.
            val tracker = request.tag(SkynetXhsNetOkhttpTracker::class.java)
            val errorResult = StringBuilder()
            errorResult.append("{")
            errorResult.append("\"errorCode\":\"${XhsNetExceptionUtil.exceptionToErrorCode(e)}\",")
            errorResult.append("\"errorMessage\":\"${escapeJson(e.message ?: "unknown")}\",")
            errorResult.append("\"errorType\":\"${e::class.java.simpleName}\",")
            errorResult.append("\"httpMetrics\": "+"\"${escapeJson(tracker?.toString() ?: "")}\"")
            errorResult.append("}")
            HttpResult(error_msg = e.message
                ?: e.toString(), error_type = XhsNetExceptionUtil.exceptionToErrorCode(e), metrics = errorResult.toString())
        }
    }

    /**
     * Starts from the client registered for the business type, if there is one, so its settings
     * carry over. It then overrides only what the param enables, and zero or negative timeouts
     * keep the inherited ones.
     */
    private fun createNewOkHttpClient(param: HttpParam): OkHttpClient {
        var builder = XYNetworkToolkit.obtainOkHttpClient(param.business_type)?.newBuilder()
        if (builder == null) {
            builder = OkHttpClient.Builder()
        }
        builder.eventListener(XhsHttpProbeListener())
        if (param.connect_timeout > 0) {
            builder.connectTimeout(param.connect_timeout, TimeUnit.MILLISECONDS)
        }
        if (param.read_timeout > 0) {
            builder.readTimeout(param.read_timeout, TimeUnit.MILLISECONDS)
        }
        if (param.write_timeout > 0) {
            builder.writeTimeout(param.write_timeout, TimeUnit.MILLISECONDS)
        }
        if (param.bypass_http_proxy) {
            builder.proxy(Proxy.NO_PROXY)
        }
        if (param.disable_http2) {
            builder.protocols(Collections.singletonList(Protocol.HTTP_1_1))
        }

        // A custom_connect_id of 1 gives this client a new, empty pool, so it does not reuse
        // connections from the base client.
        if (param.custom_connect_id == 1) {
            builder.connectionPool(ConnectionPool())
        }

        // With no fixed addresses, each lookup goes through getInetAddress with the param's
        // resolve type, timeout and stack filter.
        if (param.dns_iplist.isEmpty()) {
            builder.dns(object : Dns {
                override fun lookup(hostname: String) =
                getInetAddress(taskID(), hostname, param.resolve_type, param.dns_timeout, param.custom_dns_query_type)
            })
        } else {
            // fixed addresses are returned for every host name
            val fixedAddresses = param.dns_iplist.map { InetAddress.getByName(it) }
            builder.dns(object : Dns { override fun lookup(hostname: String) = fixedAddresses })
        }
        return builder.build()
    }

    private fun setCacheControl(param: HttpParam, newRequestBuilder: Request.Builder) {
        if (param.ignore_http_cache) {
            // FORCE_NETWORK makes OkHttp skip any cached response and go to the network.
            newRequestBuilder.cacheControl(CacheControl.FORCE_NETWORK)
        }
    }


    private fun setHeader(header_list: List<String>, newRequestBuilder: Request.Builder) {
        header_list.forEach {
            val split = it.split(":")
            if (split.size == 2) {
                newRequestBuilder.addHeader(split[0], split[1])
            }
        }
    }

    private fun createRequestBodyOrNull(param: HttpParam): RequestBody? {
        // A body is built only for POST with non-empty text; a missing or unparseable media_type
        // leaves it without a content type.
        return if (subRequest.type == HTTP_POST && !param.body.isNullOrEmpty()) {
            param.body!!.toRequestBody(
                param.media_type?.toMediaTypeOrNull()
            )
        } else null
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

    override fun taskID(): String {
        return "HttpProbeTask"
    }

    companion object {
        const val HTTP_GET = 0
        private const val HTTP_POST = 1

        const val BUSINESS_MAIN = 0
        const val BUSINESS_OTHER = 1

        /**
         * Any type other than POST, e.g. 5, maps to GET.
         */
        private fun type2Method(type: Int): String {
            return when (type) {
                HTTP_GET -> "GET"
                HTTP_POST -> "POST"
                else -> "GET"
            }
        }
    }
}
