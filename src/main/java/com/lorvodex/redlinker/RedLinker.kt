package com.lorvodex.redlinker

import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock

/**
 * Loads native libraries through the system loader, timing each load and telling the listener of
 * the outcome. [force] retries a library that failed once in this process; [recursively] loads
 * the listed dependencies of a library first ([dependencies]).
 */
class RedLinker private constructor(private val logger: Logger?) {

    interface Logger {
        fun log(message: String)
    }

    interface LoadListener {
        fun success(libName: String)

        fun failure(libName: String, throwable: Throwable)
    }

    @Suppress("ClassName")
    interface loadDurationListener {
        fun onLoadDuration(libName: String, durationMs: Long, success: Boolean)
    }

    private var recursive = false
    private var force = false

    fun recursively(): RedLinker = apply { recursive = true }

    fun force(): RedLinker = apply { force = true }

    fun loadLibrary(context: Context?, libName: String, listener: LoadListener?): Boolean {
        if (!force && libName in failed) {
            listener?.failure(libName, UnsatisfiedLinkError("$libName failed to load before"))
            return false
        }
        if (recursive) {
            dependencies[libName]?.forEach { dep -> loadLibrary(context, dep, null) }
        }
        return timed(libName, listener) { System.loadLibrary(libName) }
    }

    @SuppressLint("UnsafeDynamicallyLoadedCode")
    fun loadLibraryPath(libPath: String, listener: LoadListener?): Boolean =
        timed(libPath, listener) { System.load(libPath) }

    private inline fun timed(name: String, listener: LoadListener?, load: () -> Unit): Boolean {
        val start = SystemClock.elapsedRealtime()
        return try {
            load()
            val cost = SystemClock.elapsedRealtime() - start
            failed.remove(name)
            logger?.log("$name loaded in ${cost}ms")
            RedLinkerHelper.setLoadInfoList(LoadInfo(name, cost, true))
            RedLinkerHelper.durationListener?.onLoadDuration(name, cost, true)
            listener?.success(name)
            true
        } catch (e: Throwable) {
            val cost = SystemClock.elapsedRealtime() - start
            failed.add(name)
            logger?.log("$name failed to load: ${e.message}")
            RedLinkerHelper.setLoadInfoList(LoadInfo(name, cost, false))
            RedLinkerHelper.durationListener?.onLoadDuration(name, cost, false)
            listener?.failure(name, e)
            false
        }
    }

    companion object {
        private val failed: MutableSet<String> = java.util.Collections.synchronizedSet(HashSet())

        /** Libraries to load before a given one, for [recursively]. */
        @JvmField
        val dependencies: MutableMap<String, List<String>> = java.util.concurrent.ConcurrentHashMap()

        @JvmStatic
        fun log(logger: Logger?): RedLinker = RedLinker(logger)
    }
}

/**
 * One library load: its name, how long it took and whether it worked.
 */
data class LoadInfo(val libName: String, val durationMs: Long, val success: Boolean)
