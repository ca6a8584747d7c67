/*
 * Pairs a FilePathSet of folder paths with a date string, both starting empty.
 */
package com.elvatix.disk_manager.low_disk

import androidx.annotation.Keep

import filepath.FilePathSet

@Keep
class TodayVisitedFolderInfo {

    var todayVisitedFolderSet = FilePathSet()

    var todayDateStr: String = ""

}
