package com.lorvodex.skynet.client

import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The call layer under Retrofit.
 */
interface XYCall {

    /** Makes the HTTP call of a request. */
    interface XYFactory : Call.Factory

    /** The factory over one OkHttpClient. */
    class OkHttpFactory(val client: OkHttpClient) : XYFactory {
        override fun newCall(request: Request): Call = client.newCall(request)
    }
}
