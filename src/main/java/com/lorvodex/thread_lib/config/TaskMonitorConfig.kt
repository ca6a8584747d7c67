/*
 * Holds task-monitoring settings that Gson maps from the listed JSON keys, keeps per-pool settings
 * in a string-keyed map, and renders itself as pretty-printed JSON.
 */
package com.lorvodex.thread_lib.config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.lorvodex.thread_lib.utils.GsonUtils
import kotlin.math.max

@Keep
class TaskMonitorConfig {
    @SerializedName("monitor_task_ratio")
    var monitorTaskRatio: Int = 0
    @SerializedName("min_app_use_time_in_sec_for_task_monitor")
    var minAppUseTimeInSecForTaskMonitor: Int = 600
        get() {
            return max(600, field)
        }
    @SerializedName("monitor_task_min_run_time")
    var monitorTaskMinRunTime: Int = 10
    @SerializedName("max_monitor_task_num_for_one_thread_pool")
    var maxMonitorTaskNumForOneThreadPool: Int = 500
    @SerializedName("single_pool_task_monitor_config_map")
    var singleThreadPoolTaskMonitorConfigMap = HashMap<String, SingleThreadPoolTaskMonitorConfig>()
    override fun toString(): String {
        return GsonUtils.gsonPretty.toJson(
            this,
            object : TypeToken<TaskMonitorConfig>() {}.type
        )
    }
}
