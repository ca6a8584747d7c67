/*
 * Builds a per-name tally of live JVM threads and merges it with a name-to-count map from the
 * Linux side, keeping the larger count for each name. Java names longer than 15 characters are
 * matched against their first 15 characters, and that short key is then removed from the caller's
 * map. Names that exist only on the Linux side are dropped once both maps are present.
 */
package com.lorvodex.utils.async.analysis

import android.os.HandlerThread
import android.os.Looper
import java.util.HashMap
import kotlin.math.max

object ThreadMakeup {

    @JvmStatic
    private fun javaThreads(): Map<String, ThreadAttr> {
        val allStackTraces = Thread.getAllStackTraces() ?: return emptyMap()
        val threads = HashMap<String, ThreadAttr>()
        for (thread in allStackTraces.keys) {
            // Only the first thread seen with a given name sets the handler and main-thread flags.
            // Later duplicates only raise the count.
            val isMainThread = (Looper.getMainLooper().thread == thread)
            val attr = threads[thread.name]
            if (attr != null) {
                // Threads sharing a name are counted under one entry
                attr.count = attr.count + 1
                continue
            }
            threads[thread.name] = ThreadAttr(thread.name, thread is HandlerThread, 1, isMainThread)
        }
        return threads
    }

    @JvmStatic
    fun mergeThreadsWithStack(simplifiedLinuxShortThreads: MutableMap<String, Int>?): Map<String, ThreadAttr>? {
        val simplifiedJavaThreads = ThreadFetchAdapter.simplifyCountThreadsMap(javaThreads())
        if (simplifiedJavaThreads == null) {
            // When there is no Java map, the Linux counts become the result with both flags false.
            // The result is null only if both maps are null.
            return simplifiedLinuxShortThreads?.mapValues {
                ThreadAttr(it.key, false, it.value)
            }
        }
        if (simplifiedLinuxShortThreads == null) {
            return simplifiedJavaThreads
        }
        val mergedThreads = HashMap<String, ThreadAttr>()
        simplifiedJavaThreads.keys.map {
            // Names ending in "<N>" that are shorter than 18 characters, and other names of up to
            // 15 characters, are looked up as they are. Every other name is truncated. For
            // example, the 20-character "abcdefghijklmnopqrst" is looked up as "abcdefghijklmno".
            if (it.endsWith("<N>") || it.length > 15) {
                if (it.endsWith("<N>") && it.length < 18) {
                    mergedThreads[it] = ThreadAttr(it, simplifiedJavaThreads[it]?.isHandlerThread?:false, max(simplifiedLinuxShortThreads[it]?:0, simplifiedJavaThreads[it]?.count?:0), simplifiedJavaThreads[it]?.isMainThread?:false)
                } else {
                    // Linux-side names are cut to their first 15 characters
                    val itShort = it.substring(0, 15)
                    mergedThreads[it] = ThreadAttr(it, simplifiedJavaThreads[it]?.isHandlerThread?:false, max(simplifiedLinuxShortThreads[itShort]?:0, simplifiedJavaThreads[it]?.count?:0), simplifiedJavaThreads[it]?.isMainThread?:false)
                    // This mutates the map passed in, so a second Java name with the same
                    // 15-character prefix finds no Linux count and keeps its own.
                    simplifiedLinuxShortThreads.remove(itShort)
                }
            } else {
                mergedThreads[it] = ThreadAttr(it, simplifiedJavaThreads[it]?.isHandlerThread?:false, max(simplifiedLinuxShortThreads[it]?:0, simplifiedJavaThreads[it]?.count?:0), simplifiedJavaThreads[it]?.isMainThread?:false)
            }
        }
        return mergedThreads
    }

}
