package com.lorvodex.anim.pag

import com.google.gson.annotations.SerializedName

/**
 * @param deviceApiLevel: 机型等级
 * @param devicePerfLevel: 性能评级
 * @param blackList: 机型黑名单
 */
data class PagStrategy(
        @SerializedName("andr_device_level")
        val deviceApiLevel: Int = 0,
        @SerializedName("andr_perf_level")
        val devicePerfLevel: Int = 0,
        @SerializedName("blacklist")
        val blackList: ArrayList<String> = ArrayList()
)
