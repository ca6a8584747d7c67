/*
 * Turns stored strings into typed values. parseValue returns null for a null string; otherwise the
 * text goes to parseValueByGson. That method converts String, Int, Long, Float, Double and Boolean
 * directly and hands every other type to Gson. If Gson rejects the text as malformed or a syntax
 * error, it tries again after encoding the raw string as a JSON string literal. Any failure that
 * remains is logged and gives null.
 */
package com.lorvodex.abtest.util

import com.google.gson.JsonSyntaxException
import com.google.gson.stream.MalformedJsonException
import com.lorvodex.abtest.extensions.gson
import java.lang.reflect.Type

object JsonUtil {
    /**
     * Number conversions throw NumberFormatException on bad text, for example "1.5" read as an
     * Int. The caller's generic catch turns that into a logged null.
     */
    private fun <T> castStringValueByType(string: String, type: Type): T? = when {
        type == String::class.java -> string
        type == Int::class.java || type == Int::class.javaObjectType -> string.toInt()
        type == Long::class.java || type == Long::class.javaObjectType -> string.toLong()
        type == Float::class.java || type == Float::class.javaObjectType -> string.toFloat()
        type == Double::class.java || type == Double::class.javaObjectType -> string.toDouble()
        type == Boolean::class.java || type == Boolean::class.javaObjectType -> {
            // Only the exact lowercase words "true" and "false" are accepted; "TRUE" or "1" gives
            // null.
            when {
                string == "true" -> {
                    true
                }

                string == "false" -> {
                    false
                }

                else -> {
                    null
                }
            }
        }

        else -> gson.fromJson<T>(string, type)
    } as? T

    private fun isBasicType(type: Type): Boolean {
        return when {
            type == String::class.java -> true
            type == Int::class.java || type == Int::class.javaObjectType -> true
            type == Long::class.java || type == Long::class.javaObjectType -> true
            type == Float::class.java || type == Float::class.javaObjectType -> true
            type == Double::class.java || type == Double::class.javaObjectType -> true
            type == Boolean::class.java || type == Boolean::class.javaObjectType -> true
            else -> false
        }
    }

    private fun <T> parseValueByGson(string: String, type: Type): T? {
        var value: T? = null
        try {
            value = if (isBasicType(type)) {
                castStringValueByType(string, type)
            } else {
                gson.fromJson(string, type)
            }
        } catch (e: MalformedJsonException) {
            // Retries with the text wrapped as a JSON string. For example, abc becomes "abc", so a
            // target type that accepts a JSON string can still be read.
            try {
                value = gson.fromJson(gson.toJson(string), type)
            } catch (e: Exception) {
                ABLog.e("parse json by type error: ${e.message}")
            }
        } catch (e: JsonSyntaxException) {
            try {
                value = gson.fromJson(gson.toJson(string), type)
            } catch (e: Exception) {
                ABLog.e("parse json by type error: ${e.message}")
            }
        } catch (e: Exception) {
            ABLog.e("parse json by type error: ${e.message}")
        }

        return value
    }


    internal fun <T> parseValue(string: String?, type: Type): T? {
        // A null input returns null right away, without logging.
        return parseValueByGson(string ?: return null, type)
    }
}
