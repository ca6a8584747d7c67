package com.lorvodex.skynet.client

import retrofit2.Retrofit

/**
 * One configured Retrofit client; [create] makes the implementation of a service interface.
 */
class XYRetrofit(val retrofit: Retrofit) {

    fun <T> create(service: Class<T>): T = retrofit.create(service)

    fun baseUrl(): String = retrofit.baseUrl().toString()
}
