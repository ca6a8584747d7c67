/*
 * Hands out one cached Retrofit service per interface and gateway. Each service is built lazily
 * through the host's IApiManager, which is held in StaticDevice.apiManager. getOrCreate looks in
 * the gateway's own map by canonical class name and calls createService only when the name is
 * missing. createService then dispatches to getJarvisApi or getEdithApi.
 */
package com.lorvodex.cyvefen.net

import com.lorvodex.cyvefen.staticdevice.StaticDevice

internal object ApiManager {

    private val jarvisServiceCache = mutableMapOf<String, Any>()

    private val edithServiceCache = mutableMapOf<String, Any>()

    /**
     * Returns null when StaticDevice.apiManager is null, without calling either factory.
     */
    private fun <T> createService(clazz: Class<T>, context: ApiGateway): T? =
        StaticDevice.apiManager?.run {
            when (context) {
                ApiGateway.JARVIS -> getJarvisApi(clazz)
                ApiGateway.EDITH -> getEdithApi(clazz)
            }
        }

    /**
     * A null from createService fails the cast to Any. So a call made before
     * StaticDevice.apiManager is set throws and caches nothing.
     */
    private inline fun <reified T> getOrCreate(
        clazz: Class<T>,
        context: ApiGateway = ApiGateway.JARVIS
    ): T {
        val name = clazz.canonicalName
        return when (context) {
            ApiGateway.JARVIS -> jarvisServiceCache.getOrPut(
                name,
                { createService(clazz, context) as Any }) as T

            else -> edithServiceCache.getOrPut(
                name,
                { createService(clazz, context) as Any }) as T
        }
    }

    fun getDeviceScoreService(): DeviceScoreService =
        getOrCreate(DeviceScoreService::class.java, ApiGateway.EDITH)

}
