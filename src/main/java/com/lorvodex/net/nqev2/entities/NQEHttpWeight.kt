package com.lorvodex.net.nqev2.entities

import com.google.gson.annotations.SerializedName
import kotlin.math.abs

/**
 * Weights of the parts of one HTTP call's score: HTTP RTT, TCP RTT, throughput, and the share an
 * error-free call earns.
 */
data class NQEHttpWeight(
    @SerializedName("httpRttWeight") var httpRttWeight: Double = 0.0,
    @SerializedName("tcpRttWeight") var tcpRttWeight: Double = 0.0,
    @SerializedName("throughputWeight") var throughputWeight: Double = 0.0,
    @SerializedName("exceptionWeight") var exceptionWeight: Double = 0.0
) {
    fun isValid(): Boolean {
        val weights = listOf(httpRttWeight, tcpRttWeight, throughputWeight, exceptionWeight)
        return weights.all { it >= 0.0 } && abs(weights.sum() - 1.0) < 0.001
    }
}
