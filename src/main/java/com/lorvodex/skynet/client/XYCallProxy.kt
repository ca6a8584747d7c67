/*
 * Wraps another XYFactory and rewrites each request before creating its call. It applies the
 * optional hooks, fills in a timeout configured for the path, attaches a request-prediction config
 * for whitelisted paths, and adds a CronetReceivedBodyTag. Each step builds a new request only
 * when its tag is missing or unusable, so tags set by callers are kept and the request is not
 * rebuilt needlessly. The final request is handed to the wrapped factory.
 */
package com.lorvodex.skynet.client

import com.lorvodex.cronet_transport_for_okhttp.tags.CronetReceivedBodyTag
import com.lorvodex.skynet.config.PathTimeoutHelper
import com.lorvodex.skynet.interceptors.IRequestPredictCallback
import com.lorvodex.skynet.interceptors.RequestPredictConfig
import com.lorvodex.skynet.interceptors.RequestPredictInterceptor
import com.lorvodex.skynet.plugins.SkynetRxHooks
import com.lorvodex.xhs.log.XHSLog
import okhttp3.Call
import okhttp3.Request
import okhttp3.xhs.RequestTag

class XYCallProxy(private val xyOkHttpCall: XYCall.XYFactory, private val hooks: SkynetRxHooks?) : XYCall.XYFactory {

    override fun newCall(request: Request): Call {
        // Falls back to the original request when hooks is null.
        val newRequest = hooks?.createRequest(request) ?: request
        var newRequestNew = newRequest
        val requestTag = newRequestNew.tag(RequestTag::class.java)
        // A missing RequestTag counts as -1, so any negative timeout, whether set or missing,
        // triggers the path lookup. Zero or positive values are kept as given.
        val timeout = requestTag?.requestTimeoutMs ?: -1
        if (timeout < 0) {
            val urlPath = newRequestNew.url.encodedPath
            val cofiguredTimeout: Int = PathTimeoutHelper.getTimeoutForPath(urlPath)
            // Only a positive configured value installs a new tag. A result of 0 leaves the
            // request unchanged.
            if (cofiguredTimeout > 0) {
                // 按路径配置的超时时间
                newRequestNew = newRequestNew.newBuilder().tag(RequestTag::class.java, object : RequestTag {
                    override fun getRequestTimeoutMs(): Int = cofiguredTimeout
                }).build()
            }
        }

        //预测框架Tag注入
        if (newRequestNew.tag(RequestPredictConfig::class.java) == null) {
            val path = newRequestNew.url.encodedPath
            // Matching uses the exact encoded path without the query, so /a/b?x=1 looks up /a/b.
            if (RequestPredictInterceptor.predictConfig.whiteItems.keys.contains(path)) {
                val item = RequestPredictInterceptor.predictConfig.whiteItems[path]!!
                //需要注入
                val config = RequestPredictConfig(
                    true,
                    item.bizTag,
                    item.thresholdQuickResponse,
                    item.thresholdMaxWait,
                    object : IRequestPredictCallback {
                        // Both callbacks only log. They capture the variable newRequestNew, so
                        // they log the request it refers to when they run, which is the final
                        // rebuilt request.
                        override fun onPredictFail() {
                            XHSLog.i("requestPredict", "onPredictFail, request: hash:${newRequestNew.hashCode()} , url:hash:${newRequestNew.url.hashCode()}, ${newRequestNew.url}")
                        }

                        override fun onTimeout() {
                            XHSLog.i("requestPredict", "onTimeout, request: hash:${newRequestNew.hashCode()} , url:hash:${newRequestNew.url.hashCode()}, ${newRequestNew.url}")
                        }

                    },
                    item.thresholdTimeoutAsFail,
                    item.thresholdOOSResponse,
                    item.thresholdTimeoutFallback
                )
                // RequestPredictEventListener reads this config back from the tag when the call
                // ends or fails.
                newRequestNew = newRequestNew.newBuilder().tag(RequestPredictConfig::class.java, config).build()
            }
        }

        // A new tag instance is added to each request that lacks one.
        if (newRequestNew.tag(CronetReceivedBodyTag::class.java) == null) {
            newRequestNew = newRequestNew.newBuilder().tag(CronetReceivedBodyTag::class.java, CronetReceivedBodyTag()).build()
        }

        return xyOkHttpCall.newCall(newRequestNew)
    }
}
