package com.lorvodex.net.nqev2.entities

import com.google.gson.annotations.SerializedName
import kotlin.math.abs

/**
 * Weights of the parts of one NQE score: HTTP, network type, signal strength, DNS query, ping.
 * Parts left out weigh 0.0.
 */
data class NQEScoreWeight(
    @SerializedName("httpWeight") var httpWeight: Double = 0.0,
    @SerializedName("networkTypeWeight") var networkTypeWeight: Double = 0.0,
    @SerializedName("signalStrength") var signalStrength: Double = 0.0,
    @SerializedName("dnsQueryWeight") var dnsQueryWeight: Double = 0.0,
    @SerializedName("pingWeight") var pingWeight: Double = 0.0
) {
    /**
     * No weight below zero and all of them adding up to 1.
     */
    fun isValid(): Boolean {
        val weights = listOf(httpWeight, networkTypeWeight, signalStrength, dnsQueryWeight, pingWeight)
        return weights.all { it >= 0.0 } && abs(weights.sum() - 1.0) < 0.001
    }
}
