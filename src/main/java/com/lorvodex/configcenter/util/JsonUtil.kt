/*
 * Wraps Gson parsing and serialization so that failures are logged and returned as null or ""
 * instead of thrown. parseValue passes straight to parseValueByGson. If the input fails as
 * malformed or with a syntax error, that method retries once after encoding the raw text as a JSON
 * string literal, which lets plain text parse when the target type accepts a string.
 */
package com.lorvodex.configcenter.util

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.MalformedJsonException
import java.lang.reflect.Type

/**
 * Json解析工具类
 */
internal object JsonUtil {

    /**
     * A second failure after the retry is logged and gives null. Any other exception gives null at
     * once, with no retry.
     */
    private fun <T> parseValueByGson(gson: Gson, string: String, type: Type): T? {
        return try {
            gson.fromJson(string, type)
        } catch (e: MalformedJsonException) {
            try {
                gson.fromJson(gson.toJson(string), type)
            } catch (e: Exception) {
                Logger.e("parse json by type error: " + e.message)
                null
            }
        } catch (e: JsonSyntaxException) {
            try {
                gson.fromJson(gson.toJson(string), type)
            } catch (e: Exception) {
                Logger.e("parse json by type error: " + e.message)
                null
            }
        } catch (e: Exception) {
            Logger.e("parse json by type error: " + e.message)
            null
        }
    }

    /**
     * 根据Type解析Json字符串
     *
     * @param string 原始字符串
     * @param type Type
     * @param gson Gson
     * @param T 泛型
     * @return 最终解析的值
     */
    internal fun <T> parseValue(string: String, type: Type, gson: Gson): T? {
        return parseValueByGson(gson, string, type)
    }

    /**
     * 调用Gson的toJson
     *
     * @param gson Gson对象
     * @param data 要转字符串的对象
     * @param T 泛型
     * @return 对象对应的Json字符串
     */
    fun <T> toJson(gson: Gson, data: T?): String {
        // Both null data and a toJson exception give "", so callers cannot tell the two cases
        // apart.
        if (data == null) {
            return ""
        }
        try {
            return gson.toJson(data)
        } catch (e: Exception) {
            Logger.e("Gson call toJson error: " + e.message)
        }
        return ""
    }

}
