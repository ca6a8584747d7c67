/*
 * Gson-mapped device thresholds and a name blacklist, which LottieManager compares strictly
 * against the device before allowing Lottie.
 */
package com.lorvodex.anim.lottie

import com.google.gson.annotations.SerializedName

data class LottieStrategy(
    @SerializedName("andr_device_level")
    val deviceApiLevel: Int = 0,
    @SerializedName("andr_device_perf_level")
    val devicePerfLevel: Int = 0,
    @SerializedName("andr_blacklist")
    val blackList: ArrayList<String> = arrayListOf()
)
