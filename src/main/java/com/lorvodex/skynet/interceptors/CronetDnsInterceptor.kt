/*
 * Adds request headers with value "1" to Cronet calls only. Two are added while
 * CnyDegradeManager.atCnyTime() holds, and one is added when the Skynet experimental options turn
 * IP-based pooling off.
 */
package com.lorvodex.skynet.interceptors

import com.lorvodex.cny.CnyDegradeManager
import com.lorvodex.cronet_transport_for_okhttp.CronetCallFactory
import com.lorvodex.skynet.Skynet
import com.lorvodex.skynet.client.XYOkHttpInterceptor
import okhttp3.Interceptor
import okhttp3.Response
import org.chromium.net.b

class CronetDnsInterceptor(cronetDns: b?) : XYOkHttpInterceptor {

    companion object {
        const val CUSTOM_DNS_IP_LIST_TAG = "X-XHS-Ext-CustomIPList"
        const val DISABLE_HE_TAG = "X-XHS-Ext-DisableHappyEyeballs"
        const val DISABLE_IP_BASED_POOLING_TAG = "X-XHS-Ext-DisableIPBasePooling"
        const val RANDOM_SHUFFLE_LOCAL_DNS_TAG = "X-XHS-Ext-RandomShuffleLocalDns"
    }

    private var cronetDns: b? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        // req is reassigned by each rule below, so both sets of headers accumulate on the same
        // rebuilt request.
        var req = chain.request()
        // Non-Cronet calls pass through with their request unchanged.
        if (chain.call() !is CronetCallFactory.CronetCall) {
            return chain.proceed(req)
        }

        // 对cny做特殊的处理
        val disableHeTag = "X-XHS-Ext-DisableHappyEyeballs"
        val disableRandomShuffleLocalDnsTag = "X-XHS-Ext-RandomShuffleLocalDns"
        // addHeader appends rather than replaces, so a request that already carries these names
        // ends up with a second value for each.
        if (CnyDegradeManager.atCnyTime()) {
            req = req.newBuilder()
                .addHeader(disableHeTag, "1")
                .addHeader(disableRandomShuffleLocalDnsTag, "1")
                .build()
        }

        // ip base pool
        val disableIPBasePoolTag = "X-XHS-Ext-DisableIPBasePooling"
        // When experimentalOptions is null no pooling header is added; it is added only when the
        // options exist and enableIPBasePooling is false.
        Skynet.skynetConfig.experimentalOptions?.let {
            if (!it.enableIPBasePooling) {
                req = req.newBuilder()
                    .addHeader(disableIPBasePoolTag, "1")
                    .build()
            }
        }

        return chain.proceed(req)
    }

    private fun convertListToString(lists: List<List<String>>): String {
        val outerBuilder = StringBuilder()
        for (list in lists) {
            val innerBuilder = StringBuilder()
            for (str in list) {
                innerBuilder.append(str)
                innerBuilder.append(";")
            }
            outerBuilder.append(innerBuilder)
            outerBuilder.append("|")
        }
        return outerBuilder.toString()
    }

    fun getCronetDns(): b? {
        return null
    }
}
