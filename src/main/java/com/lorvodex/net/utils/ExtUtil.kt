/*
 * Wraps platform, OkHttp and Gson calls so that failures become fallback values (-1, null or an
 * empty JsonObject) instead of exceptions, while assertTrue throws only when the toolkit's debug
 * flag is on.
 */
package com.lorvodex.net.utils

import android.net.TrafficStats
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lorvodex.net.XYNetworkToolkit
import com.lorvodex.skynet.tracker.SkynetXhsNetOkhttpTracker
import okhttp3.Call

/**
 * A null lazyMessage gives the message "null", because toString is called on the null result.
 */
fun Boolean.assertTrue(lazyMessage: (() -> Any)? = null) {
    if (XYNetworkToolkit.debug && !this) {
        // 生产包满足条件: 不抛出异常
        val message = lazyMessage?.invoke().toString()
        throw AssertionError(message) // 非debug部分不崩溃
    }
}

internal fun getTotalRxBytesSafety() = try {
        TrafficStats.getTotalRxBytes()
    } catch (e: Exception) {
        -1L
    }

internal fun Call.getTracker() = try {
        request().tag(XYNetworkToolkit.clz) as SkynetXhsNetOkhttpTracker
    } catch (e: Exception) {
        null
    }

fun JsonParser.parseStringAsJsonObject(json: String): JsonObject = try {
    parse(json).asJsonObject
} catch (e: Exception) {
    JsonObject()
}
