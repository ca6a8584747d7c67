/*
 * Records one HTTP exchange of a connection attempt, with status, error text, cost and its TCP
 * attempts nested beneath.
 */
package com.lorvodex.redplayer.model

import com.google.gson.annotations.SerializedName

class PlayerFirstScreenCdnInfoHttp {
    @SerializedName("status")
    var status: Int = 0

    @SerializedName("error_message")
    var errorMessage: String = ""

    @SerializedName("http_cost")
    var httpCost: Long = 0

    @SerializedName("tcp")
    var tcp = ArrayList<PlayerFirstScreenCdnInfoTcp>()
}
