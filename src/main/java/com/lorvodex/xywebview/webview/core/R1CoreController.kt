/*
 * Maps a JSON setting through Gson: a CORE_ENABLE flag plus six BLACK_* lists of core versions,
 * Android SDK levels, models, build IDs, user IDs and device IDs.
 */
package com.lorvodex.xywebview.webview.core

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so a missing key yields false or an empty list.
 */
data class R1CoreController(
    @SerializedName("CORE_ENABLE")
    val coreEnable: Boolean = false,
    @SerializedName("BLACK_CORE_VERSION")
    val blackCoreVersion: List<String> = emptyList(),
    @SerializedName("BLACK_ANDROID_SDK")
    val blackAndroidSdk: List<Int> = emptyList(),
    @SerializedName("BLACK_MODEL")
    val blackModel: List<String> = emptyList(),
    @SerializedName("BLACK_BUILD_ID")
    val blackBuildId: List<String> = emptyList(),
    @SerializedName("BLACK_USER_ID")
    val blackUserId: List<String> = emptyList(),
    @SerializedName("BLACK_DEVICE_ID")
    val blackDeviceId: List<String> = emptyList()
)
