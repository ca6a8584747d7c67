/*
 * Holds Gson-mapped thresholds for judging device level: memory size, CPU maximum frequency and
 * core count. Every field has a default, so Kotlin adds a no-argument constructor and absent JSON
 * keys keep those defaults.
 */
package com.lorvodex.utils.devicelevel

import com.google.gson.annotations.SerializedName

data class DeviceJudeArgument(
    @SerializedName("best_memory_size")
    val bestMemorySize: Int = 4,
    @SerializedName("high_memory_size")
    val highMemorySize: Int = 3,
    @SerializedName("middle_memory_size")
    val middleMemorySize: Int = 2,

    @SerializedName("best_cpu_max_hz")
    val bestCpuMaxHz: Int = 2500,
    @SerializedName("high_cpu_max_hz")
    val highCpuMaxHz: Int = 2200,
    @SerializedName("middle_cpu_max_hz")
    val middleCpuMaxHz: Int = 1600,

    @SerializedName("goods_cpu_cores_num")
    val goodsCpuCoresNum: Int = 8
)
