package com.lorvodex.net.gen

/**
 * Where the generated services get their Retrofit interfaces: one per gateway (edith, jarvis).
 * The app sets its own through RetrofitCallBridge.setRetrofitApiFactory.
 */
interface RetrofitApiFactory {
    fun <T> getEdithApi(serviceClazz: Class<T>): T

    fun <T> getJarvisApi(serviceClazz: Class<T>): T
}
