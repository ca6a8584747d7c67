package com.lorvodex.thread_lib.config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Task monitor thresholds of one thread pool (part of TaskMonitorConfig).
 */
@Keep
class SingleThreadPoolTaskMonitorConfig {
    @SerializedName("min_max_task_run_time")
    var minMaxTaskRunTime: Int = 0
    @SerializedName("min_task_num")
    var minTaskNum: Int = 0
    @SerializedName("min_avg_task_run_time")
    var minAvgTaskRunTime: Int = 0
}
