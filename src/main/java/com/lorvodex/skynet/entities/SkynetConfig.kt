/*
 * Holds the settings for a Cronet-based networking layer in one data class. These cover whether
 * Cronet is used, protocol and cache switches, SSL-error retry rules, net-log filters, thread
 * sizing, engine hooks such as custom DNS and the library loader, and a preconnection map. The
 * defaults leave Cronet and QUIC off and HTTP/2 on.
 */
package com.lorvodex.skynet.entities

import android.content.Context
import org.chromium.net.CronetEngine
import app.config2.CloudBurstingConfig

/**
 * Because this is a data class, copy() is shallow, so a copy shares the same ArrayList and Map
 * instances as the original. The val lists cannot be reassigned, but their contents can still be
 * changed.
 */
data class SkynetConfig(
    var enableCronet: Boolean = false,
    var forceCronet: Boolean = false,
    var lazyLoad: Boolean = true,
    var enableQuic: Boolean = false,
    var enableH2: Boolean = true,
    var enableWaitForPreconnection : Boolean = true,
    var enableExecuteCallEndIfCan : Boolean? = false,
    var httpCache: Int = 0, //默认不开启缓存
    var cacheMaxSize: Long = 0,
    var whiteList: ArrayList<String> = ArrayList(),
    val quicHintDomainList: ArrayList<String> =   arrayListOf(),
    var coldLaunchConfig: ColdLaunchConfig? = null, // 预联接相关
    val sslErrorRetryEnable: Boolean = false, // SSL出现错误的情况下是否重试
    val sslErrorMaxRetry: Int = 0, // SSL出现错误最大重试次数
    var sslErrorRetryDomainList: ArrayList<String> = arrayListOf(), // 支持SSL重试的域名列表
    var sslErrorRetryErrorList: ArrayList<String> = arrayListOf(), // SSL的错误列表
    val netLogTypeList: String = "",
    val netLogSourceTypeList: String = "",
    var cloudBurstingConfig: CloudBurstingConfig = CloudBurstingConfig(),
    var netThreadPriority : Int = 0,
    var uploadDataProviderExecutorSize : Int = 6,
    var dns: org.chromium.net.CustomDns? = null,
    var experimentalOptions:ExperimentalOptions? = null,
    // Cronet引擎加载类
    var cronetLibLoader: CronetEngine.Builder.LibraryLoader? = null,
    var context: Context? = null,
    var bridge: Any? = null,
    var enableBrotli: Boolean = false,
    // 预连接：url -> 流数
    var cronetPreConnMap: Map<String, Int> = mapOf()
)
