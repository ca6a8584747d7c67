/*
 * Converts response bodies through the shared V2 path while holding only a TypeToken, so building
 * the converter costs no adapter lookup.
 */
package com.lorvodex.skynet.convert

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.lorvodex.skynet.convert.base.XYAnalysisStrategy
import com.lorvodex.skynet.convert.base.XYConverter
import com.lorvodex.skynet.plugins.SkynetParseLogger
import okhttp3.ResponseBody

/**
 * Like [XYGsonResponseBodyConverterV2], but resolves the adapter on the first convert() and keeps it.
 */
class XYGsonResponseBodyConverterV2N<T>(
    private val gson: Gson,
    private val token: TypeToken<T>,
    private val jsonInterceptors: List<RespInterceptor>,
    private val analysisStrategy: XYAnalysisStrategy,
    private val parseLogger: SkynetParseLogger?
) : XYConverter<ResponseBody, T> {
    /**
     * The lazy delegate is synchronized, so concurrent first calls share one adapter; if
     * getAdapter throws, the next convert() tries again.
     */
    private val adapter: TypeAdapter<T> by lazy { gson.getAdapter(token) }

    override fun convert(value: ResponseBody): T? =
        convertGsonBody(gson, adapter, jsonInterceptors, analysisStrategy, parseLogger, value)
}
