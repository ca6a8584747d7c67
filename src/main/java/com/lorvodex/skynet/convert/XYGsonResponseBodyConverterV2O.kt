/*
 * Converts response bodies through the shared V2 path and keeps no adapter between calls.
 */
package com.lorvodex.skynet.convert

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorvodex.skynet.convert.base.XYAnalysisStrategy
import com.lorvodex.skynet.convert.base.XYConverter
import com.lorvodex.skynet.plugins.SkynetParseLogger
import okhttp3.ResponseBody

/**
 * Like [XYGsonResponseBodyConverterV2], but looks the adapter up on every convert() instead of
 * once at creation.
 */
class XYGsonResponseBodyConverterV2O<T>(
    private val gson: Gson,
    private val token: TypeToken<T>,
    private val jsonInterceptors: List<RespInterceptor>,
    private val analysisStrategy: XYAnalysisStrategy,
    private val parseLogger: SkynetParseLogger?
) : XYConverter<ResponseBody, T> {

    /**
     * Gson caches adapters per type, so after the first lookup this usually returns the cached
     * one, but it still asks the Gson for each body.
     */
    override fun convert(value: ResponseBody): T? =
        convertGsonBody(gson, gson.getAdapter(token), jsonInterceptors, analysisStrategy, parseLogger, value)
}
