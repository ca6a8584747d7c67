/*
 * Holds low-disk cleanup settings as mutable fields with defaults. Thresholds are in megabytes and
 * the interval is in hours.
 */
package com.elvatix.disk_manager.low_disk

import androidx.annotation.Keep

import com.lorvodex.utils.XYUtilsCenter

@Keep
class LowDiskConfig {

    var today_diff = 0

    //低磁盘清理，最小间隔 以小时为单位
    var min_clean_interval_in_hour = 24

    //磁盘清理的阈值 以M为单位
    var low_disk_threshhold_in_m = 1000

    //大缓存清理阈值 以m为单位
    var fresco_main_cache_threshhold_in_m = 100

    //小缓存清理阈值 以m为单位
    var fresco_small_cache_threshhold_in_m = 5

    //res缓存清理阈值 以m为单位
    var rescache_threshhold_in_m = 80

    //保存低磁盘清理的目录
    var low_disk_clean_folderpath_set: MutableSet<String> = LinkedHashSet()

    //数据上报比例
    var report_ratio = 10000

    //监测天数
    var maxMonitorDays = 7

    /**
     * Every condition must hold, so a default instance fails because its folder set starts empty.
     * Release builds need a positive interval, debug builds accept any, and the disk threshold
     * must be at least 500.
     */
    fun isValid(): Boolean {
        return report_ratio >= 0
                && maxMonitorDays > 0
                && low_disk_clean_folderpath_set.isNotEmpty()
                && low_disk_threshhold_in_m >= 500
                && (if (XYUtilsCenter.isDebug) {
            true
        } else {
            min_clean_interval_in_hour > 0
        })
    }
}
