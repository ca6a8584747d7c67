/*
 * Makes one blocking OkHttp call for a DownloadRequest and keeps its response, headers and body in
 * fields that the getters then read. connect must run first; until then the getters return 0,
 * null, -1 or an empty message. Resumed downloads get Range and If-Match headers, and close
 * releases both the body and the response.
 */
package com.lorvodex.download.downloader.httpclient

import com.lorvodex.download.downloader.request.DownloadRequest
import com.lorvodex.xhs.net.trace.XhsNetOkhttpTracker
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

class OptHttpClient(private val okHttpDelegate: OkHttpClient) : HttpClient {

    /**
     * Set by connect and read by every getter, so an instance holds only the last request's
     * result; clone gives a fresh instance with the same OkHttpClient.
     */
    private var response: Response? = null
    private var headers: Headers? = null
    private var responseBody: ResponseBody? = null

    private val ENFORCE_REPLACE_UA_HEADER = "enforce_replace_ua_header"

    /**
     * add Range and If-Match headers when the task resumes
     */
    private fun addResumeHeader(request: DownloadRequest, builder: Request.Builder) {
        // Resumes only from the middle of a file: with 500 of 1000 bytes downloaded it sends Range
        // bytes=500-, while 0 or 1000 downloaded bytes send no Range.
        if (request.downloadedBytes > 0
                && request.isSupportResuming
                && request.downloadedBytes < request.totalBytes) {

            /** set Range.  */
            builder.addHeader("Range", String.format(Locale.ENGLISH, "bytes=%d-", request.downloadedBytes))
            // If-Match makes the server refuse the range when the resource's ETag has changed
            // since the earlier part was fetched.
            if (request.geteTag() != null && !request.isDisableHeaderMatch) {
                builder.addHeader("If-Match", request.geteTag())
            }

        }
    }

    override fun close() {
        responseBody?.close()
        response?.close()
    }

    @Throws(IOException::class)
    override fun connect(request: DownloadRequest) {
        val builder = Request.Builder().url(request.url.toString())
        request.v2Request?.let {
            builder.tag(XhsNetOkhttpTracker::class.java, it.tracker.netTracker)
        }
        // Sent under the key that ReplaceHeaderInterceptor reads; that interceptor moves the value
        // into User-Agent and drops this header.
        request.replaceHeader?.let {
            builder.addHeader(ENFORCE_REPLACE_UA_HEADER, it)
        }
        addResumeHeader(request, builder)

        response = okHttpDelegate.newCall(builder.build()).execute()
        headers = response?.headers()

        responseBody = response?.body()
    }

    override fun getContentLength(): Long {
        // Returns 0 when there is no body; OkHttp reports -1 when the length is unknown.
        return responseBody?.contentLength() ?: 0L
    }

    override fun getInputStream(): InputStream? {
        return responseBody?.byteStream()
    }

    override fun getOkHttpDelegate(): OkHttpClient {
        return okHttpDelegate
    }

    override fun getResponseCode(): Int {
        return response?.let {
            it.code()
        } ?: -1
    }

    override fun getResponseHeader(name: String?): String? {
        if (name == null) return null
        return headers?.let {
            it[name]
        }
    }

    override fun getResponseMessage(): String? {
        return response?.message() ?: ""
    }

    override fun clone(): HttpClient {
        return OptHttpClient(okHttpDelegate)
    }
}
