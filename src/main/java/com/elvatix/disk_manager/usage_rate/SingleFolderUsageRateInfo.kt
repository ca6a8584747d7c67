/*
 * Estimates how recently the direct entries of one configured folder were modified. The
 * constructor resolves normalizedFilePath to a real folder and records its entry count, sub folder
 * count and total size, and it can also collect a ChildFileBaseInfo for each entry. reportDaySet
 * must be filled before calculateUsageRate is called, because that method returns early on an
 * empty set. For each report day it stores the share of entries modified within that many days, in
 * units of 1/10000.
 */
package com.elvatix.disk_manager.usage_rate

import android.util.Log

import androidx.annotation.Keep

import cache.util.getTodayStartMillis
import cache.util.resolveRootPath

import com.google.gson.annotations.Expose
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.utils.core.FileUtils

import config.UsageRateConfigHolder

import java.io.File

@Keep
open class SingleFolderUsageRateInfo(@Expose val normalizedFilePath: String) {
	@Expose
	var allChildFileInfoSet: MutableSet<ChildFileBaseInfo> = mutableSetOf()

	@Expose
	var visitedChildFileInfoSet: MutableSet<ChildFileBaseInfo> = mutableSetOf()

	@Expose
	var childFileCount = 0

	@Expose
	var childFolderCount = 0

	@Expose
	var fileSize: Long = 0

	@Expose
	var reportDaySet: HashSet<Int> = hashSetOf()

	@Expose
	var realFilePath: String = ""

	@Expose
	var usageRateMap: HashMap<Int, Int> = hashMapOf()

	var exitReason = 0

	/**
	 * This is looked up once per instance by normalizedFilePath. It is null when the folder has no
	 * config of its own, and then needReport is false.
	 */
	val singleFolderUsageRateStatConfig: SingleFolderUsageRateStatConfig? =
			UsageRateConfigHolder.singleFolderConfigMap[normalizedFilePath]
	val needReport: Boolean by lazy {
		singleFolderUsageRateStatConfig != null
	}

	/**
	 * init is open and called from the constructor. An override therefore runs before the
	 * subclass's own property initializers.
	 */
	init {
		init()
	}

	internal open fun init() {
		realFilePath = normalizedFilePath.resolveRootPath()
		if (realFilePath.isEmpty()) {
			return
		}
		val realFolder = File(realFilePath)
		if (!realFolder.exists()) {
			return
		}
		if (!realFolder.isDirectory) {
			return
		}
		val subFileArray = realFolder.listFiles()
		// This count covers files and folders alike, and it becomes the denominator of every usage
		// rate.
		childFileCount = subFileArray?.size ?: 0

		val subFolderArray = realFolder.listFiles { pathname -> pathname.isDirectory }
		childFolderCount = subFolderArray?.size ?: 0

		fileSize = FileUtils.getDirLength(realFolder)
		val needReportChildFileInfo = singleFolderUsageRateStatConfig?.reportAllChildFileSet == true
		if (needReportChildFileInfo) {
			// Child details are gathered only when the folder has fewer entries than
			// max_report_child_file_count (100 by default). This keeps allChildFileInfoSet
			// bounded.
			if (childFileCount < UsageRateConfigHolder.usageRateStatConfig.max_report_child_file_count) {
				realFolder.listFiles()?.forEach {
					val childFileBaseInfo = ChildFileBaseInfo(it)
					if (childFileBaseInfo != null) {
						allChildFileInfoSet.add(childFileBaseInfo)
					}
				}
			}
		}
	}

	open fun calculateUsageRate() {
		if (reportDaySet.isEmpty() || childFileCount == 0) {
			return
		}

		val realFolder = File(realFilePath)
		if (!realFolder.exists()) {
			return
		}
		val subChildFileArray = realFolder.listFiles() ?: return

		val needReportVisitedChildFileInfo = singleFolderUsageRateStatConfig?.reportVisitedChildFileSet == true
		if (needReportVisitedChildFileInfo) {
			val visitedChildFileList = ArrayList<File>()
			subChildFileArray.forEach {
				// The visited details always use a fixed 7-day window, whatever days are in
				// reportDaySet.
				if (it.lastModified() + 7L * 86400000L > getTodayStartMillis()) {
					visitedChildFileList.add(it)
				}
			}
			if (visitedChildFileList.size > 0) {
				visitedChildFileList.forEach {
					ChildFileBaseInfo(it)?.let { childFileBaseInfo ->
						visitedChildFileInfoSet.add(childFileBaseInfo)
					}
				}
			}
		}

		// The start time is read once, so every report day is compared against the same instant.
		val startMillis = getTodayStartMillis()
		for (reportDay in reportDaySet) {

			val visitedChildFileList = ArrayList<File>()
			subChildFileArray.forEach {
				if (it.lastModified() + reportDay.toLong() * 86400000L > startMillis) {
					visitedChildFileList.add(it)
				}
			}
			val visitedChildFileCount = visitedChildFileList.size
			// Usage rate in units of 1/10000
			val usageRate = visitedChildFileCount * 10000 / childFileCount
			val reportUsageRate = Math.min(usageRate, 10000)
			usageRateMap[reportDay] = reportUsageRate
			if (XYUtilsCenter.isDebug) {
				Log.d("XhsDiskManager", "----------SingleFolderUsageRateInfo.calculateUsageRate" +
						", realFilePath = $realFilePath" +
						", index = $reportDay, visitedChildFileCount = $visitedChildFileCount, totalChildFileCount = $childFileCount, usageRate = $usageRate")
			}
		}
	}

}
