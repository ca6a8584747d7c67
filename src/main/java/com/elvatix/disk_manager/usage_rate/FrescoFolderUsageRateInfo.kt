/*
 * Adapts the single-folder usage rate to a folder whose files sit one level down, inside sub
 * folders. init chooses which sub folders to sample, counts their entries and records the size.
 * calculateUsageRate then counts, for each report day, how many of those entries were modified
 * within that window. init runs from the superclass constructor, and subFolderSet is assigned
 * inside init, so it exists before any other member reads it. Results go into usageRateMap in
 * units of 1/10000.
 */
package com.elvatix.disk_manager.usage_rate

import android.util.Log

import androidx.annotation.Keep

import cache.util.getTodayStartMillis
import cache.util.resolveRootPath

import com.google.gson.reflect.TypeToken
import com.lorvodex.thread_lib.utils.GsonUtils
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.utils.core.FileUtils

import java.io.File

@Keep
class FrescoFolderUsageRateInfo(normalizedFilePath: String) : SingleFolderUsageRateInfo(normalizedFilePath) {

    lateinit var subFolderSet: MutableSet<String>

    override fun calculateUsageRate() {
        // Checking childFileCount for zero here prevents a division by zero in the rate formula
        // below.
        if (reportDaySet.isEmpty() || childFileCount == 0 || subFolderSet.size == 0) {
            return
        }

        for (index in reportDaySet) {

            var visitedChildFileCount = 0
            subFolderSet.forEach {
                val subFolder = File(it)
                if (!subFolder.exists()) {
                    return@forEach
                }
                val subChildFileArray = subFolder.listFiles() ?: return@forEach

                val subVisitedChildFileList = ArrayList<File>()
                subChildFileArray.forEach {
                    // An entry counts as visited when its lastModified plus index days is later
                    // than getTodayStartMillis. For example, index 3 adds 259200000 ms.
                    if (it.lastModified() + index.toLong() * 86400000L > getTodayStartMillis()) {
                        subVisitedChildFileList.add(it)
                    }
                }
                visitedChildFileCount += subVisitedChildFileList.size
            }

            // Usage rate in units of 1/10000
            val usageRate = (visitedChildFileCount * 10000 / childFileCount).coerceAtMost(10000)
            usageRateMap[index] = usageRate
        }
    }

    override fun init() {
        subFolderSet = mutableSetOf()
        realFilePath = resolveRootPath(normalizedFilePath)
        if (realFilePath.isNullOrEmpty()) {
            return
        }
        val realFolder = File(realFilePath)
        if (!realFolder.exists() || !realFolder.isDirectory) {
            return
        }
        val subFolderArray = realFolder.listFiles()
        if (subFolderArray.isNullOrEmpty()) {
            return
        }

        try {
            subFolderArray.forEach {
                if (!it.isDirectory) {
                    return@forEach
                }
                // The match is case-sensitive. For paths containing "small", every sub folder is
                // sampled.
                val isSmallFrescoPath = normalizedFilePath.contains("small", false)
                if (isSmallFrescoPath) {
                    subFolderSet.add(it.absolutePath)
                } else {
                    // Only the numbered sub folders ending in 1 or 5 are sampled
                    val noInt = it.name.toInt()
                    val remainder = noInt % 10
                    if (remainder == 1 || remainder == 5) {
                        subFolderSet.add(it.absolutePath)
                    }
                }
            }

            if (XYUtilsCenter.isDebug) {
                Log.d("XhsDiskManager", "FrescoFolderUsageRateInfo.init, subFolderSet = " + GsonUtils.gsonPretty.toJson(subFolderSet, object : TypeToken<MutableSet<String>>() {}.getType()))
            }
            subFolderSet.forEach {
                val childFileArray = File(it).listFiles()
                // childFileCount counts only the entries of the sampled sub folders. This makes it
                // the same population that calculateUsageRate divides by.
                childFileCount += childFileArray?.size ?: 0
            }

            childFolderCount = subFolderSet.size
            subFolderSet.forEach {
                // fileSize is set to the size of the whole real folder, not just the sampled sub
                // folders.
                fileSize = FileUtils.getDirLength(realFolder)
            }

        } catch (throwable: Throwable) {
            if (XYUtilsCenter.isDebug) {
                throw throwable
            }
            throwable.printStackTrace()
        }
    }

}
