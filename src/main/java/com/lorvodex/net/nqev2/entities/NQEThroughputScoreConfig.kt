/*
 * Gson-mapped throughput scoring settings: a score limit, a byte limit, and a list of items that
 * each pair a score range with a throughput range; both limits default to Long.MAX_VALUE.
 */
package com.lorvodex.net.nqev2.entities

import com.google.gson.annotations.SerializedName

class NQEThroughputScoreConfig {//吞吐量评分配置

    @SerializedName("max")
    var max: Long = Long.MAX_VALUE // 评分上限值
    @SerializedName("byteLimit")
    var byteLimit: Long = Long.MAX_VALUE
    @SerializedName("data")
    var data = arrayListOf<Item>()

    data class Item(
        @SerializedName("minScore")
        var minScore: Long = 0,
        @SerializedName("maxScore")
        var maxScore: Long = 0,
        @SerializedName("minT")
        var minT: Long = 0,
        @SerializedName("maxT")
        var maxT: Long
    )
}
