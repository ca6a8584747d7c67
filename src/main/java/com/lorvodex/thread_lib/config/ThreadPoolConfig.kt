/*
 * Holds the top-level thread library settings that Gson maps from JSON, nesting the task monitor
 * settings and one SingleThreadPoolConfig per string key, and prints itself as pretty JSON.
 */
package com.lorvodex.thread_lib.config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.lorvodex.thread_lib.utils.GsonUtils
import com.lorvodex.utils.async.LightExecutor

@Keep
class ThreadPoolConfig {

    @SerializedName("local_config_enable")
    var localConfigEnabled = false

    @SerializedName("enable_thread_rename")
    var enableThreadRename = true

    @SerializedName("config_version_code")
    var configVersionCode = LightExecutor.getTHREAD_LIB_VERSION_CODE()

    @SerializedName("task_monitor_config")
    var taskMonitorConfig = TaskMonitorConfig()

    @SerializedName("configurable_threadpool_set")
    var configurableThreadPoolNameSet = HashSet<String>()

    @SerializedName("min_wait_time_for_report_sentry")
    var minWaitTimeForReportSentry: Long = 1000

    @SerializedName("thread_pool_config_map")
    var threadPoolConfigMap = HashMap<String, SingleThreadPoolConfig>()

    /**
     * Uses the GsonUtils pretty printer, so nested configs appear as their fields rather than
     * through their own toString.
     */
    override fun toString(): String {
        return GsonUtils.gsonPretty.toJson(
            this,
            object : TypeToken<ThreadPoolConfig>() {}.type
        )
    }
}
