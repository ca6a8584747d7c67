/*
 * Configuration that Gson fills from JSON, holding a nullable enable flag, several vendor or
 * chipset flags, and a list of scene ids. Keys missing from the JSON leave their property null.
 */
package com.lorvodex.rocketboost.config

import com.google.gson.annotations.SerializedName

/**
 * Because every property has a default, Kotlin also generates a no-argument constructor for this
 * class.
 */
data class SocBurstConfig(
        @SerializedName("enable")
        var enable: Boolean? = null,

        @SerializedName("oppo_enable")
        var oppoEnable: Boolean? = null,

        @SerializedName("vivo_enable")
        var vivoEnable: Boolean? = null,

        @SerializedName("xiaomi_enable")
        var xiaomiEnable: Boolean? = null,

        @SerializedName("qcom_enable")
        var qcomEnable: Boolean? = null,

        @SerializedName("mt_enable")
        var mtEnable: Boolean? = null,

        @SerializedName("kirin_enable")
        var kirinEnable: Boolean? = null,

        @SerializedName("scene_ids")
        var sceneIds: ArrayList<String>? = null
)
