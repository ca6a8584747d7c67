/*
 * Holds the usage-rate settings with their defaults, exposed to Gson. It also copies the subset of
 * fields that UsageRateConfigForNative needs into a new instance of that type.
 */
package com.elvatix.disk_manager.usage_rate

import androidx.annotation.Keep

import com.google.gson.annotations.Expose

@Keep
class UsageRateStatConfig {
	@Expose
	var record_write_action = false

	@Expose
	var max_folder_name_length = 25

	@Expose
	var report_ratio = 0

	@Expose
	var today_diff = 0

	@Expose
	var max_report_child_file_count = 100

	@Expose
	var black_folder_set: Set<String> = mutableSetOf()

	@Expose
	var direct_child_file_folder_set: Set<String> = mutableSetOf()

	@Expose
	var limited_depth_folder_map: Map<String, Int> = mutableMapOf()

	@Expose
	var usage_rate_stat_config_set: Set<SingleFolderUsageRateStatConfig> = mutableSetOf()

	/**
	 * Each instance starts with the shared companion set {1, 3, 7}. Reassigning
	 * defaultReportDayList changes the default only for instances created afterwards.
	 */
	@Expose
	var reportDayList = defaultReportDayList

	@Expose
	var default_single_folder_report_ratio = 1000

	var min_folder_size_in_m = 0
	var min_child_file_num = 0

	/**
	 * Five fields are copied. The two sets and the map are assigned by reference, so the result
	 * shares those collections with this config.
	 */
	fun toUsageRateStatConfigForNative(): UsageRateStatConfigForNative {
		val result = UsageRateStatConfigForNative()
		result.max_folder_name_length = max_folder_name_length
		result.record_write_action = record_write_action
		result.black_folder_set = black_folder_set
		result.direct_child_file_folder_set = direct_child_file_folder_set
		result.limited_depth_folder_map = limited_depth_folder_map
		return result
	}

	companion object {
		var defaultReportDayList: Set<Int> = arrayOf(1, 3, 7).toSet()
	}

}
