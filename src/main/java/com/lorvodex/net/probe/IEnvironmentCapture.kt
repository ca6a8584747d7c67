package com.lorvodex.net.probe

import android.os.Build
import com.google.gson.JsonObject
import com.lorvodex.net.dns.XYDns
import com.lorvodex.net.probe.task.IProbeTask
import com.lorvodex.net.statusv2.NetStatusManager
import okhttp3.OkHttpClient

/**
 * What the probes learn from the app: app, device, engine and network facts for their reports, the
 * OkHttp client of a business, and a resolver of each kind.
 */
interface IEnvironmentCapture {
    fun appInfo(): JsonObject

    fun deviceInfo(): JsonObject

    fun netEngineInfo(): JsonObject

    fun netInfo(): JsonObject

    fun obtainOkHttpClient(business_type: Int): OkHttpClient

    fun obtainXYDns(dnsType: IProbeTask.DnsType): XYDns

    companion object {
        /**
         * Used until the app sets its own: platform facts, one shared plain OkHttp client, the
         * system resolver for every kind.
         */
        @JvmField
        val defaultCapture: IEnvironmentCapture = object : IEnvironmentCapture {
            private val client by lazy { OkHttpClient() }

            override fun appInfo(): JsonObject = JsonObject()

            override fun deviceInfo(): JsonObject = JsonObject().apply {
                addProperty("manufacturer", Build.MANUFACTURER)
                addProperty("model", Build.MODEL)
                addProperty("sdk_int", Build.VERSION.SDK_INT)
            }

            override fun netEngineInfo(): JsonObject = JsonObject().apply {
                addProperty("engine", "OKHTTP")
            }

            override fun netInfo(): JsonObject = JsonObject().apply {
                addProperty("connected", NetStatusManager.isConnected())
                addProperty("net_type", NetStatusManager.getNetType()?.alias)
                addProperty("net_sub_type", NetStatusManager.getNetSubType()?.alias)
                addProperty("vpn", NetStatusManager.isWithVPN())
            }

            override fun obtainOkHttpClient(business_type: Int): OkHttpClient = client

            override fun obtainXYDns(dnsType: IProbeTask.DnsType): XYDns = XYDns.SYSTEM
        }
    }
}
