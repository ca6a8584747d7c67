/*
 * Core settings parsed by Gson from upper-case JSON keys. They cover the allowed packages, retry
 * limits, version bounds, the per-ABI download URLs with each package's MD5 and size, the SDK
 * range, the download probability and free-form settings. Every field has a default, so Kotlin
 * generates a no-arg constructor and any key missing from the JSON keeps its default.
 */
package com.lorvodex.xywebview.webview.core

import com.google.gson.annotations.SerializedName

/**
 * Free space and package sizes come in as strings, so callers must parse them. In r1Settings, Gson
 * by default reads JSON numbers as Double. Both retry limits default to 5 and both SDK bounds
 * default to 0.
 */
data class R1CoreConfig(
    @SerializedName("WHITE_PACKAGES")
    val packages: List<String> = emptyList(),
    @SerializedName("DOWNLOAD_FAILED_MAX_RETRY_TIMES")
    val downloadMaxTimes: Int = 5,
    @SerializedName("UNZIP_FAILED_MAX_RETRY_TIMES")
    val unzipMaxTimes: Int = 5,
    @SerializedName("CORE_VERSION")
    val coreVersion: String = "",
    @SerializedName("CORE_ENABLE")
    val coreEnable: Boolean = false,
    @SerializedName("DOWNLOAD_64_URL")
    val url64: String = "",
    @SerializedName("DOWNLOAD_32_URL")
    val url32: String = "",
    @SerializedName("DOWNLOAD_MIN_FREE_SPACE")
    val freeSpace: String = "0",
    @SerializedName("PRODUCT_CONTENT_TYPE")
    val contentType: String = "",

    @SerializedName("PKG_64_MD5")
    val md5Pkg64: String = "",
    @SerializedName("PKG_64_SIZE")
    val sizePkg64: String = "",
    @SerializedName("PKG_32_MD5")
    val md5Pkg32: String = "",
    @SerializedName("PKG_32_SIZE")
    val sizePkg32: String = "",

    @SerializedName("ANDROID_MIN_SDK")
    val androidMinSDK: Int = 0,
    @SerializedName("ANDROID_MAX_SDK")
    val androidMaxSDK: Int = 0,
    @SerializedName("DOWNLOAD_PROBABILITY")
    val downloadProbability: Int = 0,

    @SerializedName("MIN_CORE_VERSION")
    val minCoreVersion: String = "", // 最小版本

    @SerializedName("R1_SETTINGS")
    val r1Settings: Map<String, Any?> = LinkedHashMap()

) {
    /**
     * Hand-written list of fields, so any new field has to be added here too.
     */
    override fun toString(): String {
        return "R1CoreConfig(packages=$packages, downloadMaxTimes=$downloadMaxTimes, unzipMaxTimes=$unzipMaxTimes, coreVersion=$coreVersion, coreEnable=$coreEnable, url64=$url64, url32=$url32, freeSpace=$freeSpace, contentType=$contentType, md5Pkg64=$md5Pkg64, sizePkg64=$sizePkg64, md5Pkg32=$md5Pkg32, sizePkg32=$sizePkg32, androidMinSDK=$androidMinSDK, androidMaxSDK=$androidMaxSDK, downloadProbability=$downloadProbability, minCoreVersion=$minCoreVersion, r1Settings=$r1Settings)"
    }
}
