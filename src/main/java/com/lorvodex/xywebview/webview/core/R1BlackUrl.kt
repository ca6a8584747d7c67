/*
 * Gson model for two blocked-URL lists, read from the H5_URL and MP_URL keys. A missing key leaves
 * that list empty.
 */
package com.lorvodex.xywebview.webview.core

import com.google.gson.annotations.SerializedName

data class R1BlackUrl(
    @SerializedName("H5_URL")
    val h5BlackUrl: List<String> = emptyList(),
    @SerializedName("MP_URL")
    val mpBlackUrl: List<String> = emptyList()
) {
    override fun toString(): String {
        return "R1BlackUrl(h5BlackUrl=$h5BlackUrl, mpBlackUrl=$mpBlackUrl)"
    }
}
