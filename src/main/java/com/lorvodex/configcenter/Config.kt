package com.lorvodex.configcenter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import androidx.annotation.Keep

@Keep
inline fun <reified T> XYConfigCenter.getValue(key: String, defaultValue: T): T {
  // The anonymous TypeToken subclass keeps the full generic type of T, such as List<String>, which
  // a plain class literal would lose to erasure.
  return getValueNotNullByType(key, object : TypeToken<T>() {}.type, defaultValue)
}
inline fun <reified T> XYConfigCenter.getValueNotNull(key: String, defaultValue: T): T {
  return getValueNotNullByType(key, object : TypeToken<T>() {}.type, defaultValue)
}

@Keep
inline fun <reified T> XYConfigCenter.getValueJustOnce(key: String, defaultValue: T): T {
  return getValueJustOnceNotNullByType(key, object : TypeToken<T>() {}.type, defaultValue)
}
inline fun <reified T> XYConfigCenter.getValueJustOnceNotNull(key: String, defaultValue: T): T {
  return getValueJustOnceNotNullByType(key, object : TypeToken<T>() {}.type, defaultValue)
}

/***
 * 使用自定义Gson来解析配置, 在用于泛型子类的情景, 没有T的具体类型,使用系统Gson无法解析成功
 * 例如:
 * {
 *  "code": 0,
 *   "data": {
 *      "backup_icons": "",
 *      "bg_color": "#C8E481",
 *      "clockin_open": false,
 *      ...
 *  }
 * } 中的 "data" 需要解析为
 *  data class A(
 *    val code : Int,
 *    val data : T
 *  )
 *
 *  定义返回类型:
 *
 *  data class Icon(
 *    val category: String,
 *    val clockin_open: Boolean,
 *    ...
 *  ) : DataT
 */
inline fun <reified T> XYConfigCenter.getValueJustOnceNotNull(key: String, defaultValue: T, customGson: Gson? = null): T {
  return getValueJustOnceNotNullByType(key, object : TypeToken<T>() {}.type, defaultValue, customGson)
}

/**
 * The single shared implementation behind the extension functions above.
 */
val Config: XYConfigCenter = XYConfigCenterImpl()
