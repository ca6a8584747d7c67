package com.lorvodex.skynet.client

import okhttp3.Interceptor

/**
 * An OkHttp interceptor of a Skynet client.
 */
interface XYOkHttpInterceptor : Interceptor
