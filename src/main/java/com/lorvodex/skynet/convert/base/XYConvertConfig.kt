/*
 * Bundles what the JSON converters need: a Gson instance, an optional parse logger, third-party
 * response interceptors and an optional kotlinx Json.
 */
package com.lorvodex.skynet.convert.base

import com.google.gson.Gson
import com.lorvodex.skynet.convert.RespInterceptor
import com.lorvodex.skynet.plugins.SkynetParseLogger
import kotlinx.serialization.json.Json

class XYConvertConfig(
    //json解析相关方法
    val gson: Gson,
    // 解析日志
    val parseLogger: SkynetParseLogger?,
    //第三方的拦截器
    val jsonInterceptors: List<RespInterceptor>,
    val json: Json?
) {
}
