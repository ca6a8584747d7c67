/*
 * Mock settings mapped by Gson, with each JSON key named after its property and each property
 * given a default, including os set to "Android".
 */
package com.lorvodex.skynet.bean

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class MockConfig(
    @SerializedName("bind")
    val bind: Boolean = false,
    @SerializedName("query")
    val query: JsonObject? = null,
    @SerializedName("host")
    val host: ArrayList<MockHost> = arrayListOf(),
    @SerializedName("deviceId")
    var deviceId: String = "",
    @SerializedName("deviceModel")
    var deviceModel: String = "",
    @SerializedName("os")
    var os: String = "Android",
    @SerializedName("envChange")
    var envChange: Boolean = false
) {
    /**
     * Lists every property; query prints as the JsonObject's JSON text, or null when unset.
     */
    override fun toString(): String {
        return "envChange:$envChange, bind:$bind, query:$query, host:$host, deviceId=$deviceId, deviceModel=$deviceModel, os=$os"
    }
}
