/*
 * Declares the configuration center's operations: initialization from a context or ConfigOptions,
 * callback and per-key listener registration, typed reads that fall back to a default, string
 * writes, separate dev values, and a server load selected by a scene number. The typed reads take
 * a reflected Type so that callers can ask for generic results.
 */
package com.lorvodex.configcenter

import android.content.Context
import com.google.gson.Gson
import java.lang.reflect.Type
import androidx.annotation.Keep

interface XYConfigCenter {

  /**
   * 初始化ConfigCenter
   */
  @Keep
  fun initialize(
      context: Context,
      kvStoreFactory: KVStoreFactory,
      xyRemoteConfigFetcherFactory: XYRemoteConfigFetcherFactory,
      gson: Gson
  )

  fun initialize(options: ConfigOptions)

  fun registerConfigCallback(block: ConfigCallback, addToFront: Boolean = false)

  fun registerConfigCallbackV2(block: ConfigCallbackV2, addToFront: Boolean = false)

  fun unRegisterConfigCallback(block: ConfigCallback)

  fun unRegisterConfigCallbackV2(block: ConfigCallbackV2)

  // 注册ConfigListener.
  fun registerListener(key: String, listener: ConfigListener)

  // 取消注册ConfigListener.
  fun unRegisterListener(key: String, listener: ConfigListener)

  fun getAll(): Map<String, String>

  /**
   * The Type tells the implementation what to convert the stored value into; the reified
   * extensions in Config.kt build it with a TypeToken.
   */
  fun <T> getValueNotNullByType(key: String, type: Type, default: T): T

  @Keep
  fun <T> getValueByType(key: String, type: Type, default: T): T

  fun <T> getValueJustOnceNotNullByType(key: String, type: Type, default: T): T

  fun <T> getValueJustOnceNotNullByType(key: String, type: Type, default: T, customGson: Gson? = null): T

  fun <T> getValueJustOnceByType(key: String, type: Type, default: T): T

  @Keep
  fun <T> getValueJustOnceByType(key: String, type: Type, default: T, customGson: Gson? = null): T

  fun setValue(key: String, value: String): Boolean

  fun setDevValue(key: String, value: String): Boolean

  fun clearDev(): Boolean

  fun isSnapshot(key: String): Boolean

  fun loadFromServer(scene: Int = 0)

  fun getDevAll(): Map<String, String>

}
