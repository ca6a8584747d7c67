/*
 * Keeps one process-wide set of loading options and uses it to load native libraries, either
 * through RedLinker or through the platform System.loadLibrary and System.load calls. The chained
 * setters only store values, and loadLibrary and loadPath read them again on every call, so the
 * setters must run before a load for it to use them. Both load methods return true or false and
 * report the result to the optional load listener. Load records are collected in a thread-safe
 * list that callers can read.
 */
package com.lorvodex.redlinker

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Suppresses the lint warning about a Context held in a static field; setContext only accepts an
 * Application.
 */
@SuppressLint("StaticFieldLeak")
object RedLinkerHelper {
    private var context: Context? = null
    private var logger: RedLinker.Logger? = null
    private var loadListener: RedLinker.LoadListener? = null
    var durationListener: RedLinker.loadDurationListener? = null

    /**
     * A copy-on-write list lets readers iterate while other threads append through
     * setLoadInfoList, without a ConcurrentModificationException.
     */
    private val loadInfoList = CopyOnWriteArrayList<LoadInfo>()
    /**
     * All three flags start false, so until setEnableRedLinker(true) is called, every load goes
     * through System.
     */
    private var enableRedLinker = false
    private var enableRecursively = false
    private var enableForce = false

    /**
     * Returns the backing list itself typed as read-only, so later appends show up in the returned
     * reference.
     */
    fun getLoadInfoList(): List<LoadInfo> {
        return loadInfoList
    }

    fun getLoadListener(): RedLinker.LoadListener? {
        return loadListener
    }

    fun setContext(context: Application?): RedLinkerHelper {
        this.context = context
        return this
    }

    fun setLogger(logger: RedLinker.Logger?): RedLinkerHelper {
        this.logger = logger
        return this
    }

    fun setLoadListener(loadListener: RedLinker.LoadListener?): RedLinkerHelper {
        this.loadListener = loadListener
        return this
    }

    fun setEnableRedLinker(enableRedLinker: Boolean): RedLinkerHelper {
        this.enableRedLinker = enableRedLinker
        return this
    }

    fun setEnableRecursively(enableRecursively: Boolean): RedLinkerHelper {
        this.enableRecursively = enableRecursively
        return this
    }

    fun setEnableForce(enableForce: Boolean): RedLinkerHelper {
        this.enableForce = enableForce
        return this
    }

    /**
     * Appends rather than replaces, and keeps duplicates.
     */
    fun setLoadInfoList(loadInfo: LoadInfo){
        loadInfoList.add(loadInfo)
    }

    /**
     * Builds a new RedLinker on each call, applies the recursive and force flags in that order,
     * and leaves listener reporting to RedLinker; on the System branch, catching Throwable turns
     * an UnsatisfiedLinkError into a failure callback and a false return.
     */
    fun loadLibrary(libName: String): Boolean {
        if (enableRedLinker) {
            logger?.log("$libName is load by RedLinker")
            val redLinker = RedLinker.log(logger)
            if (enableRecursively) {
                redLinker.recursively()
            }
            if (enableForce) {
                redLinker.force()
            }
            return redLinker.loadLibrary(context, libName, loadListener)
        } else {
            logger?.log("$libName is load by System")
            return try {
                System.loadLibrary(libName)
                loadListener?.success(libName)
                true
            } catch (e: Throwable) {
                loadListener?.failure(libName, e)
                false
            }
        }
    }

    @SuppressLint("UnsafeDynamicallyLoadedCode")
    fun loadPath(libPath: String): Boolean {
        if (enableRedLinker) {
            logger?.log("$libPath is load by RedLinker")
            return RedLinker.log(logger).loadLibraryPath(libPath, loadListener)
        } else {
            logger?.log("$libPath is load by System")

            return try {
                System.load(libPath)
                loadListener?.success(libPath)
                true
            } catch (e: Throwable) {
                loadListener?.failure(libPath, e)
                false
            }
        }
    }
}
