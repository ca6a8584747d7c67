/*
 * Holds two lazily built Gson instances, one pretty-printing and one compact, plus reified helpers
 * that pass the full generic type to Gson.
 */
package com.lorvodex.test

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

object GsonUtils {
    // 线程安全的Gson单例
    val gson: Gson by lazy {
        GsonBuilder()
            .setPrettyPrinting()  // 格式化输出
            .create()
    }

    /**
     * The anonymous TypeToken keeps type arguments such as List<Foo>, which a plain class
     * reference would lose.
     */
    inline fun <reified T> fromJson(json: String): T {
        return gson.fromJson(json, object : TypeToken<T>() {}.type)
    }

    inline fun <reified T> toJson(t: T): String {
        // A null value gives the JSON literal "null" without calling Gson.
        return if (t != null) gson.toJson(t, object : TypeToken<T>() {}.type) else "null"
    }

    val gson2: Gson by lazy {
        GsonBuilder()
            .create()
    }

    inline fun <reified T> toJson2(t: T): String {
        return if (t != null) gson2.toJson(t, object : TypeToken<T>() {}.type) else "null"
    }
}
