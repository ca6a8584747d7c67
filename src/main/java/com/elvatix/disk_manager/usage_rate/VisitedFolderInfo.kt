/*
 * Tracks the folders visited on the current day, plus a history keyed by date, and trims that
 * history at most once a day. tryProcessObsoleteData first compares the date stored in xhsDiskSp
 * with today's formatted date and returns at once if they match. Otherwise it moves today's set
 * into the history when the day has changed and keeps only the entries for the seven days before
 * today. Finally it stores today's date, so later calls on the same day return early.
 */
package com.elvatix.disk_manager.usage_rate

import android.util.Log

import androidx.annotation.Keep

import cache.util.dayDateFormat
import cache.util.lazyDayFormat

import com.google.gson.annotations.Expose
import com.lorvodex.utils.XYUtilsCenter
import com.elvatix.disk_manager.XhsDiskManager

import java.util.Calendar

/**
 * Folders visited today and, keyed by date, in the previous seven days.
 */
@Keep
internal class VisitedFolderInfo {
	@JvmField
	@Expose
	var visitedFolderSetForPriviousDays = hashMapOf<String, Set<String>>()

	@JvmField
	@Expose
	var todayDateStr = ""

	@JvmField
	@Expose
	var todayVisitedFolderSet = hashSetOf<String>()

	fun tryProcessObsoleteData() {

		val lastProcessDateStr = XhsDiskManager.xhsDiskSp.getString("key_last_process_date_str", "") ?: ""
		if (XYUtilsCenter.isDebug) {
			Log.d("XhsDiskManager", "2-VisitedFolderInfo.tryProcessObsoleteData, 1" +
					", todayVisitedFileNameSetMap.size = ${todayVisitedFolderSet.size}" +
					", lastProcessDateStr = $lastProcessDateStr" +
					", todayDateStr = $todayDateStr" +
					", DiskCacheUtils.todayDateStr = ${lazyDayFormat.value}")
		}
		if (lastProcessDateStr.isNotEmpty() && lastProcessDateStr == lazyDayFormat.value) {
			// 今天已经处理过了，过期数据，所以你就不需要处理了；
			Log.i("XhsDiskManager", "2-VisitedFolderInfo.tryProcessObsoleteData, 2" +
					", lastProcessDateStr = $lastProcessDateStr, 今天已经处理过了过期数据，所以今天不需要再处理过期数据" +
					", return")
			return
		}

		if (lazyDayFormat.value != todayDateStr) {
			// An empty set is not archived, so a day without visits leaves no history entry.
			if (todayDateStr.isNotEmpty() && todayVisitedFolderSet.size > 0) {
				visitedFolderSetForPriviousDays[todayDateStr] = todayVisitedFolderSet
			}
			todayDateStr = lazyDayFormat.value
			todayVisitedFolderSet = hashSetOf()
		}
		if (XYUtilsCenter.isDebug) {
			Log.d("XhsDiskManager", "2-VisitedFolderInfo.tryProcessObsoleteData, 3, visitedFolderSetForPriviousDays = " +
					"$visitedFolderSetForPriviousDays")
		}

		val calendar = Calendar.getInstance()
		if (XYUtilsCenter.isDebug) {
			calendar.add(Calendar.DAY_OF_YEAR, 0)
		}
		val newVisitedFileNameSetMap = hashMapOf<String, Set<String>>()
		// The keys run from yesterday back to seven days ago. Entries for today or older dates are
		// dropped, while a set just rolled over from a recent day is kept.
		for (index in 1..7) {
			calendar.add(Calendar.DAY_OF_YEAR, -1)
			val dateStr = dayDateFormat.format(calendar.time)
			if (XYUtilsCenter.isDebug) {
				Log.d("XhsDiskManager", "2-VisitedFolderInfo.tryProcessObsoleteData, 4, dateStr = " +
						"$dateStr")
			}
			visitedFolderSetForPriviousDays[dateStr]?.let {
				newVisitedFileNameSetMap[dateStr] = it
			}
		}
		visitedFolderSetForPriviousDays = newVisitedFileNameSetMap

		if (XYUtilsCenter.isDebug) {
			Log.d("XhsDiskManager", "2-VisitedFolderInfo.tryProcessObsoleteData, 5, visitedFolderSetForPriviousDays = " +
					"$newVisitedFileNameSetMap")
		}
		// commit writes synchronously. Because the date is saved only after trimming, an exception
		// earlier in this method means the next call repeats the work.
		XhsDiskManager.xhsDiskSp.edit().putString("key_last_process_date_str", lazyDayFormat.value).commit()
	}
}
