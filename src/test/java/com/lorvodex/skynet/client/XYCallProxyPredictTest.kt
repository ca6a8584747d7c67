package com.lorvodex.skynet.client

import com.lorvodex.skynet.interceptors.RequestPredictConfig
import com.lorvodex.skynet.interceptors.RequestPredictInterceptor
import com.lorvodex.skynet.predict.SkynetPredictInitConfig
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Every Skynet call goes through XYCallProxy; a path on the prediction's white list is tagged with its
 * RequestPredictConfig (thresholds validated), other paths are not.
 */
@RunWith(RobolectricTestRunner::class)
class XYCallProxyPredictTest {

    @Test
    fun whiteListedPathIsTaggedForPrediction() {
        RequestPredictInterceptor.predictConfig = SkynetPredictInitConfig(
            whiteItems = mapOf("/api/multi/round/dialogue" to SkynetPredictInitConfig.WhiteItem("chat", thresholdQuickResponse = 300, thresholdMaxWait = 1000)),
        )
        val proxy = XYCallProxy(XYCall.OkHttpFactory(OkHttpClient()), null)
        fun tagOf(path: String) = proxy.newCall(Request.Builder().url("http://127.0.0.1$path").build()).request().tag(RequestPredictConfig::class.java)

        val config = tagOf("/api/multi/round/dialogue")!!
        assertEquals("chat", config.bizTag)
        // The request's time-out is set past the longest prediction timer.
        assertEquals(1500L, config.thresholdTimeoutAsFail)
        assertNull(tagOf("/api/home/greeting"))
    }
}
