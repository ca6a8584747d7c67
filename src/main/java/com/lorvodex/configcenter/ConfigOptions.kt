package com.lorvodex.configcenter

import android.content.Context
import com.google.gson.Gson

/**
 * Only context and xyRemoteConfigFetcherFactory are required. Every other option has a default and
 * can be set after construction.
 */
class ConfigOptions(
    val context: Context,
    // 是否已经被XhsKV初始化过了, 如果为true, 不会再初始化XhsKV.
    val isXhsKVInited: Boolean = false,
    val xyRemoteConfigFetcherFactory: XYRemoteConfigFetcherFactory
) {
  // 可选的, 如果不传, 使用默认Gson
  var gson: Gson? = null
  // dev模式可以单独设置一些值, 方便测试和开发
  var isDevMode = false
  // KVStore 的管理类工厂, 通过它的getInstance获取外部的KVStore; 为null会使用默认的XhsKV
  var kvStoreFactory: KVStoreFactory? = null
  // 忽略的KV存储, 就是不对这些key进行持久化存储
  var ignoreKeys = mutableListOf<String>()
  // 是否使用自定义的Gson
  var useCustomGson: Boolean = false
  var useMMKV: Boolean = true
}
