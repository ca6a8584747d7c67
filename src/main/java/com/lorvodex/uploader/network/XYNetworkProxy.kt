/*
 * Runs each request as an OkHttp call from RobusterConfiguration's call factory and keeps the
 * latest call so that it can be cancelled.
 */
package com.lorvodex.uploader.network

import com.tencent.qcloud.core.http.NetworkProxy
import com.lorvodex.uploader.api.RobusterConfiguration
import okhttp3.Call
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class XYNetworkProxy<T> : NetworkProxy<T>() {

    /**
     * Volatile so that cancel on another thread sees the call stored by the request thread; before
     * any request, cancel does nothing.
     */
    @Volatile
    private var httpCall: Call? = null
    @Throws(IOException::class)
    override fun callHttpRequest(request: Request): Response {
        val httpCall = RobusterConfiguration.callFactory.newCall(request)
        this.httpCall = httpCall
        return httpCall.execute()
    }

    override fun cancel() {
        httpCall?.cancel()
    }

}
