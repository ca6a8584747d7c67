/*
 * ApiManager calls one of these factories per gateway and caches the result.
 */
package com.lorvodex.cyvefen.net

/**
 * 由使用方实现，自行创建retrofit service
 * */
interface IApiManager {

    fun <T> getJarvisApi(serviceClazz: Class<T>): T

    fun <T> getEdithApi(serviceClazz: Class<T>): T

}
