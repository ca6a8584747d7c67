/*
 * Records one TCP attempt, the innermost level of the report, with status, server IP, error text
 * and DNS and TCP costs.
 */
package com.lorvodex.redplayer.model

import com.google.gson.annotations.SerializedName

class PlayerFirstScreenCdnInfoTcp {
    @SerializedName("status")
    var status: Int = 0

    @SerializedName("server_ip")
    var serverIp: String = ""

    @SerializedName("error_message")
    var errorMessage: String = ""

    @SerializedName("dns_cost")
    var dnsCost: Long = 0

    @SerializedName("tcp_cost")
    var tcpCost: Long = 0
}
