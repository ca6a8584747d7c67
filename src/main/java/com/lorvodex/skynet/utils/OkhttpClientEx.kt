/*
 * Extension helpers that add a RefererHeaderInterceptor either to an OkHttpClient or to its
 * builder. An empty refer uses the interceptor's no-argument constructor.
 */
package com.lorvodex.skynet.utils

import com.lorvodex.skynet.interceptors.RefererHeaderInterceptor
import okhttp3.OkHttpClient

/**
 * Returns a new client built from newBuilder and leaves the receiver client unchanged.
 */
fun OkHttpClient.addReferer(refer: String = ""): OkHttpClient {
    return if(refer.isNotEmpty()) {
        newBuilder().addInterceptor(RefererHeaderInterceptor(refer)).build()
    } else {
        newBuilder().addInterceptor(RefererHeaderInterceptor()).build()
    }
}

/**
 * Adds the interceptor to this builder and returns the same builder, so calls can be chained.
 */
fun OkHttpClient.Builder.addReferer(refer: String = ""): OkHttpClient.Builder {
    return if(refer.isNotEmpty()) {
        addInterceptor(RefererHeaderInterceptor(refer))
    } else {
        addInterceptor(RefererHeaderInterceptor())
    }
}
