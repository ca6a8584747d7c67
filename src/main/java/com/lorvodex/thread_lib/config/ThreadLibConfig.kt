package com.lorvodex.thread_lib.config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The thread library's APM sampling config (the string applyThreadLibConfig receives): each ratio
 * is the percentage of launches that report.
 */
@Keep
class ThreadLibConfig {
    @SerializedName("thread_apm_ratio")
    var threadApmRatio: Int = 0
    @SerializedName("thread_pool_apm_ratio")
    var threadPoolApmRatio: Int = 0
}
