/*
 * Builds, on first access, the single API client the app uses: an HTTP client whose ClientConfig
 * carries the device id, language, app version and platform, plus a detailed user-agent. That
 * client is then wrapped in a builder that adds a result call adapter, a Gson converter, eager
 * validation and a MessageType interceptor. The user-agent captures the screen size, build and
 * network type once, at first access.
 */
package api

import android.os.Build
import app.info.AppMetaHelper
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.utils.core.AppUtils
import com.lorvodex.utils.core.DeviceInfo
import com.lorvodex.utils.core.ScreenUtils
import net.rallazo.GsonResponseConverterFactory
import net.rallazo.ResultCallAdapterFactory
import netinfo.NetType
import netmonitor.NetworkMonitor
import netstate.NetworkState
import network.ApiClient
import network.ApiClientBuilder
import network.ClientConfig
import network.XYOkHttpClientBuilder

object ApiHolder {
    var retrofit: ApiClient? = null

    /**
     * Lazy, so the context-dependent lookups below run only once, on first read, and every later
     * read returns that same client.
     */
    val api by lazy {
        val builder = XYOkHttpClientBuilder()
        builder.config = ClientConfig().apply {
            deviceId = DeviceInfo.getDeviceId()
            lang = "zh"
            appVersion = AppUtils.getVersionName(AppMetaHelper.getContext())
            platform = "android"
        }
        val client = builder.userAgent(
            buildString {
                append(System.getProperty("http.agent"))
                append(" Resolution/")
                ScreenUtils.screenFlag
                append(XYUtilsCenter.getApp().resources.displayMetrics.widthPixels)
                append("*")
                append(XYUtilsCenter.getApp().resources.displayMetrics.heightPixels)
                append(" Version/")
                append(AppUtils.getVersionName(AppMetaHelper.getContext()))
                append(" Build/")
                append(AppUtils.getVersionCode(AppMetaHelper.getContext()))
                append(" Device/")
                append("(${Build.MANUFACTURER};${Build.MODEL})")
                append(" NetType/")
                // Only Wi-Fi and mobile map to a named type, and any other netType is reported as
                // Unknown.
                when (NetworkMonitor.instance.netInfo.netType) {
                    NetType.TYPE_WIFI -> append(NetworkState.NetworkType.WiFi)
                    NetType.TYPE_MOBILE -> append(NetworkState.NetworkType.CellNetwork)
                    else -> append(NetworkState.NetworkType.Unknown)
                }
            }
        ).build()
        retrofit
        ApiClientBuilder().apply {
            retrofitBuilder.baseUrl("https://www.push-api.example/")
            callFactories.add(ResultCallAdapterFactory())
            converterFactories.add(GsonResponseConverterFactory())
            validateEagerly = true
            interceptors.add(MessageType())
            // The client built above becomes the call factory, so every request carries its
            // user-agent and ClientConfig values.
            callFactory = client
        }.build()
    }
}
