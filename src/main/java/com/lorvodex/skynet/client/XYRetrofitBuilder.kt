/*
 * Collects Retrofit client settings through chained setters, each of which stores a value and
 * returns the same builder; build() then assembles them. build() wraps the required call factory
 * in XYCallProxy with the Rx hooks, registers converter factories, then call adapter factories,
 * and wraps the built Retrofit in XYRetrofit. Factories that callers add are registered before the
 * built-in ones, and Retrofit asks factories in registration order, so the custom ones get the
 * first chance to handle a type. If no Gson or executor is set, build() falls back to a new Gson
 * and a SkynetExecutor.
 */
package com.lorvodex.skynet.client

import com.google.gson.Gson
import com.lorvodex.skynet.adapter.XYBasicCallAdapterFactory
import com.lorvodex.skynet.adapter.XYRxJava2CallAdapterFactory
import com.lorvodex.skynet.adapter.base.XYAdapterConfig
import com.lorvodex.skynet.adapter.base.XYCallAdapter
import com.lorvodex.skynet.convert.RespInterceptor
import com.lorvodex.skynet.convert.XYGsonConverterFactoryV2
import com.lorvodex.skynet.convert.base.XYConvertConfig
import com.lorvodex.skynet.convert.base.XYConverter
import com.lorvodex.skynet.entities.RequestPriorityConfig
import com.lorvodex.skynet.error.ErrorHandler
import com.lorvodex.skynet.executor.SkynetExecutor
import com.lorvodex.skynet.plugins.SkynetParseLogger
import com.lorvodex.skynet.plugins.SkynetRxHooks
import java.util.concurrent.Executor
import kotlinx.serialization.json.Json
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class XYRetrofitBuilder {
    /**
     * Receives the base URL right away, but every other setting waits in the fields below until
     * build() pushes it in.
     */
    private val retrofitBuilderDelegate = Retrofit.Builder()
    private val converterFactories: MutableList<XYConverter.XYFactory> = mutableListOf()
    private val callAdapterFactories: MutableList<XYCallAdapter.XYFactory> = mutableListOf()
    private val gsonRespInterceptors: MutableList<RespInterceptor> = mutableListOf()
    private var callFactory: XYCall.XYFactory? = null
    private var workExecutor: Executor? = null
    private var gson: Gson? = null
    private var json: Json? = null
    private var errorHandler: ErrorHandler? = null
    private var requestPriorityConfig: RequestPriorityConfig? = null
    /**
     * When true, build() registers XYGsonConverterFactoryV2 as the last converter; otherwise it
     * registers Retrofit's plain GsonConverterFactory.
     */
    private var supportSpecialGsonConvert = false //是否支持特殊转换器
    private var skynetParseLogger: SkynetParseLogger? = null
    private var skynetRxHooks: SkynetRxHooks? = null

    fun addCallAdapterFactory(factory: XYCallAdapter.XYFactory): com.lorvodex.skynet.client.XYRetrofitBuilder {
        callAdapterFactories.add(factory)
        return this
    }

    fun addConverterFactory(factory: XYConverter.XYFactory): com.lorvodex.skynet.client.XYRetrofitBuilder {
        converterFactories.add(factory)
        return this
    }

    fun addGsonRespInterceptor(interceptor: com.lorvodex.skynet.convert.RespInterceptor): com.lorvodex.skynet.client.XYRetrofitBuilder {
        gsonRespInterceptors.add(interceptor)
        return this
    }

    fun baseUrl(baseUrl: String): com.lorvodex.skynet.client.XYRetrofitBuilder {
        this.retrofitBuilderDelegate.baseUrl(baseUrl)
        return this
    }

    fun build(): XYRetrofit {
        // checkNotNull throws IllegalStateException if callFactory() was never called, so build()
        // fails before any converter or adapter is registered.
        retrofitBuilderDelegate.callFactory(XYCallProxy(checkNotNull(callFactory), skynetRxHooks))
        buildConvertFactory()
        buildXYCallFactory()
        return XYRetrofit(retrofitBuilderDelegate.build())
    }

    fun callFactory(callFactory: XYCall.XYFactory): com.lorvodex.skynet.client.XYRetrofitBuilder {
        this.callFactory = callFactory
        return this
    }

    fun errorHandler(errorHandler: ErrorHandler): com.lorvodex.skynet.client.XYRetrofitBuilder {
        this.errorHandler = errorHandler
        return this
    }

    fun gson(gson: Gson): com.lorvodex.skynet.client.XYRetrofitBuilder {
        this.gson = gson
        return this
    }

    fun json(@Suppress("UNUSED_PARAMETER") json: Json): com.lorvodex.skynet.client.XYRetrofitBuilder {
        return this
    }

    fun requestPriorityConfig(config: RequestPriorityConfig): com.lorvodex.skynet.client.XYRetrofitBuilder {
        this.requestPriorityConfig = config
        return this
    }

    fun skynetParseLogger(skynetParseLogger: SkynetParseLogger): com.lorvodex.skynet.client.XYRetrofitBuilder {
        this.skynetParseLogger = skynetParseLogger
        return this
    }

    fun skynetRxHooks(skynetRxHooks: SkynetRxHooks): com.lorvodex.skynet.client.XYRetrofitBuilder {
        this.skynetRxHooks = skynetRxHooks
        return this
    }

    fun subscribeOnWorkThreadExecutor(executor: Executor): com.lorvodex.skynet.client.XYRetrofitBuilder {
        this.workExecutor = executor
        return this
    }

    fun supportSpecialGsonConvert(enable: Boolean): com.lorvodex.skynet.client.XYRetrofitBuilder {
        this.supportSpecialGsonConvert = enable
        return this
    }

    /**
     * Builds one XYConvertConfig and shares it with every custom factory and with the V2 factory;
     * a missing Gson becomes a default Gson().
     */
    private fun buildConvertFactory() {
        //注意：这个顺序不能乱，自定义的都优先
        val convertConfig = XYConvertConfig(
                gson ?: Gson(),
                skynetParseLogger,
                gsonRespInterceptors,
                json)
        // Each factory gets its config before it is registered, so it is ready when Retrofit first
        // asks it for a converter.
        converterFactories.forEach {
            it.setCustomParams(convertConfig)
            retrofitBuilderDelegate.addConverterFactory(it)
        }

        // Only one Gson-based fallback converter is ever added, always after the custom ones, so
        // it sees only types they did not handle.
        if(supportSpecialGsonConvert){
            val converter = XYGsonConverterFactoryV2()
            converter.setCustomParams(convertConfig)
            retrofitBuilderDelegate.addConverterFactory(converter)
        }else{
            retrofitBuilderDelegate.addConverterFactory(GsonConverterFactory.create(gson ?: Gson()))
        }
    }

    /**
     * One XYAdapterConfig is shared by all adapters; without an executor, work runs on a new
     * SkynetExecutor named "rx2_net".
     */
    private fun buildXYCallFactory() {
        //注意：这个顺序不能乱，自定义的都优先
        val callAdapter = XYAdapterConfig(
                errorHandler,
                workExecutor ?: SkynetExecutor("rx2_net"),
                gson ?: Gson(),
                skynetRxHooks,
                requestPriorityConfig
        )
        callAdapterFactories.forEach {
            it.setCustomParams(callAdapter)
            retrofitBuilderDelegate.addCallAdapterFactory(it)
        }
        // After the custom adapters come the RxJava2 adapter and then the basic adapter, so
        // RxJava2 return types are matched before the basic fallback.
        retrofitBuilderDelegate.addCallAdapterFactory(XYRxJava2CallAdapterFactory().apply {
            this.setCustomParams(callAdapter)
        })
        retrofitBuilderDelegate.addCallAdapterFactory(XYBasicCallAdapterFactory().apply {
            this.setCustomParams(callAdapter)
        })
    }
}
