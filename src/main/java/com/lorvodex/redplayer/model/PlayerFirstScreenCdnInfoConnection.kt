/*
 * Describes one connection attempt in a first-screen report, with its url, status, cost and
 * traffic, and the HTTP exchanges made over it as a nested list.
 */
package com.lorvodex.redplayer.model

import com.google.gson.annotations.SerializedName

class PlayerFirstScreenCdnInfoConnection {
    @SerializedName("url")
    var url: String = ""

    @SerializedName("status")
    var status: Int = 0

    @SerializedName("error_message")
    var errorMessage: String = ""

    @SerializedName("connection_cost")
    var connectionCost: Long = 0

    @SerializedName("data_traffic")
    var dataTraffic: Long = 0

    @SerializedName("http")
    var http = ArrayList<PlayerFirstScreenCdnInfoHttp>()
}
