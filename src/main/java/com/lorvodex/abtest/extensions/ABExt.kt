/*
 * Shared helpers: runOnMain queues work on the main looper, trace sections open and close only
 * while AB.debugAble is true, one Gson instance handles JSON, and the String parsers return a
 * default instead of throwing.
 */
package com.lorvodex.abtest.extensions

import android.os.Handler
import android.os.Looper
import android.os.Trace
import com.google.gson.Gson
import com.lorvodex.abtest.AB
import java.io.Reader

/**
 * Handler.post always queues the block, so it runs on a later turn of the main loop even when
 * called from the main thread.
 */
fun runOnMain(block: () -> Unit) {
    handle.post(block)
}

fun <T> traceSection(sectionName: String, block: () -> T): T {
    if (AB.debugAble) {
        Trace.beginSection(sectionName)
    }
    return block().also {
        if (AB.debugAble) {
            Trace.endSection()
        }
    }
}

fun beginSection(sectionName: String) {
    if (AB.debugAble) {
        Trace.beginSection(sectionName)
    }
}

fun endSection() {
    if (AB.debugAble) {
        Trace.endSection()
    }
}

/**
 * the gson instance used by our internal system
 */
val gson = Gson()

private inline fun <reified T> fromJson(reader: Reader): T = gson.fromJson(reader, T::class.java)

private inline fun <reified T> fromJson(string: String): T = gson.fromJson(string, T::class.java)

/**
 * Only these six exact spellings match; for example "True" or "yes" yields default.
 */
fun String.toBoolean(default: Boolean = false) = when (this) {
    "TRUE" -> true
    "FALSE" -> false
    "true" -> true
    "false" -> false
    "1" -> true
    "0" -> false
    else -> default
}

fun String.toFloatIgnoreException(defaultValue: Float = 0f) = try {
    toFloat()
} catch (e: NumberFormatException) {
    defaultValue
}

fun String.toIntegerIgnoreException(defaultValue: Int = 0) = try {
    toInt()
} catch (e: NumberFormatException) {
    defaultValue
}

fun <T> T.toJson() = gson.toJson(this)

private val handle = Handler(Looper.getMainLooper())
