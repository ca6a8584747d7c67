/*
 * Gson-mapped settings for the HTTP interceptor. Every field has a default, so Kotlin adds a
 * no-arg constructor and keys missing from the JSON keep these defaults.
 */
package com.lorvodex.net.nqev2.entities

import com.google.gson.annotations.SerializedName

data class NQEHttpInterceptorConfig(
    @SerializedName("enable") var enable: Boolean = false,
    @SerializedName("diffCount") var diffCount: Int = 5,
    @SerializedName("interval") var interval: Long = 10L,
    @SerializedName("pingConfig") var pingConfig: NQEPingConfig = NQEPingConfig()
)
