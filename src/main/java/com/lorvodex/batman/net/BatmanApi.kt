/*
 * Builds the Retrofit client that every push service call goes through. It is created lazily on
 * first use. Its OkHttp client sends device id, language, app version and platform as arguments,
 * plus a user agent made from the system agent, screen size, version, build, device and network
 * type. The base URL comes from a non-blank system property, or else from PushConfig.httpEnv.
 * getEdithApi uses mClientRetrofit when it is set and falls back to the lazy client otherwise.
 */
package com.lorvodex.batman.net

import android.os.Build
import app.dispatch.MessageMapper
import com.lorvodex.batman.PushConfig
import com.lorvodex.batman.app.AppContext
import com.lorvodex.skynet.client.ArgumentsLoader
import com.lorvodex.skynet.client.XYOkHttpClientBuilder
import com.lorvodex.skynet.client.XYRetrofit
import com.lorvodex.skynet.client.XYRetrofitBuilder
import com.lorvodex.skynet.gateway.edith.XYEdithCallAdapterFactory
import com.lorvodex.skynet.gateway.edith.XYEdithJsonConverterFactory
import com.lorvodex.skynet.utils.NetStateHolder
import com.lorvodex.utils.core.AppUtils
import com.lorvodex.utils.core.DeviceUtils
import com.lorvodex.utils.core.UIUtil

object BatmanApi {

    private const val URL = "https://www.push.example/"
    private const val SIT_URL = "http://www.sit.push.example/"
    private const val BETA_URL = "http://www.beta.push.example/"
    /**
     * When non-null, this takes precedence over the lazily built client in getEdithApi, so it has
     * to be assigned before services are created to have any effect.
     */
    var mClientRetrofit: XYRetrofit? = null

    /**
     * Built on first access, so AppContext.sApplication must already be set when the first service
     * is requested.
     */
    private val mXYRetrofit: XYRetrofit by lazy {
        val client = XYOkHttpClientBuilder().argumentsLoader(
            ArgumentsLoader().apply {
                deviceId = DeviceUtils.getDeviceId()
                languageCode = "zh"
                versionName = AppUtils.getVersionName(AppContext.sApplication)
                platform = "android"
            }
        ).userAgent((System.getProperty("http.agent") +
                " Resolution/" + UIUtil.getScreenWidth() + "*" + UIUtil.getScreenHeight()
                + " Version/" + AppUtils.getVersionName(AppContext.sApplication)
                + " Build/" + AppUtils.getVersionCode(AppContext.sApplication)
                + " Device/(" + Build.MANUFACTURER + ";" + Build.MODEL + ")"
                + " NetType/" + NetStateHolder.getNetType(AppContext.sApplication)))
            .build()
        XYRetrofitBuilder()
            .baseUrl(
                // -Dsomo.baseUrl (the stand-in server of tests and the start command) serves the push
                // paths too and takes the place of every push host, as for the app's own hosts.
                System.getProperty(MessageMapper.BASE_URL_PROPERTY)?.takeIf { it.isNotBlank() } ?: when (PushConfig.httpEnv) {
                    // httpEnv 1 selects beta and 2 selects SIT; any other value, 0 included, falls
                    // through to the production URL.
                    1 -> BETA_URL
                    2 -> SIT_URL
                    else -> URL
                }
            )
            .addCallAdapterFactory(XYEdithCallAdapterFactory())
            .addConverterFactory(XYEdithJsonConverterFactory())
            .supportSpecialGsonConvert(true)
            .addGsonRespInterceptor(EdithServerErrorChecker())
            .callFactory(client)
            .build()
    }

    /**
     * Every service proxy comes from one of the two clients; a proxy made before mClientRetrofit
     * is assigned keeps using the lazy client.
     */
    fun <T> getEdithApi(serviceClazz: Class<T>): T {
        return mClientRetrofit?.create(serviceClazz) ?: mXYRetrofit.create(serviceClazz)
    }
}
