/*
 * Holds lazily built Gson instances and reified helpers that serialize or parse through a
 * TypeToken of the caller's static type, so generic types such as List<Foo> keep their type
 * arguments. The toJson helpers return the text null for a null input without calling Gson, and
 * fromJson always parses with the plain instance.
 */
package com.lorvodex.thread_lib.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

object GsonUtils {

    val gson: Gson by lazy { Gson() }

    val gsonPretty: Gson by lazy {
        GsonBuilder()
            .setPrettyPrinting()
            .create()
    }

    /**
     * Writes only fields marked with Gson's Expose annotation, with indented output.
     */
    val gsonExpose: Gson by lazy {
        GsonBuilder()
            .setPrettyPrinting()
            .excludeFieldsWithoutExposeAnnotation()
            .create()
    }

    val gsonPrettyExpose: Gson by lazy {
        GsonBuilder()
            .setPrettyPrinting()
            .excludeFieldsWithoutExposeAnnotation()
            .create()
    }

    inline fun <reified T> fromJson(json: String): T {
        return gson.fromJson(json, object : TypeToken<T>() {}.type)
    }

    inline fun <reified T> toJson(src: T?): String {
        return src?.let { gson.toJson(src, object : TypeToken<T>() {}.type) } ?: "null"
    }

    inline fun <reified T> toJsonExpose(src: T?): String {
        return src?.let { gsonExpose.toJson(src, object : TypeToken<T>() {}.type) } ?: "null"
    }

    inline fun <reified T> toJsonPretty(src: T?): String {
        return src?.let { gsonPretty.toJson(src, object : TypeToken<T>() {}.type) } ?: "null"
    }

    inline fun <reified T> toJsonPrettyExpose(src: T?): String {
        return src?.let { gsonPrettyExpose.toJson(src, object : TypeToken<T>() {}.type) } ?: "null"
    }
}
