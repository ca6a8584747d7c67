package com.lorvodex.net.nqev2.jury

import com.lorvodex.net.nqev2.NQEJuryParamConfig
import com.lorvodex.net.nqev2.entities.LongValueRange

/**
 * Scores an HTTP round trip (ms) by the httpRTTConfig bands.
 */
class HTTPRttJury : LongRangeJury() {
    override fun markMap(): Map<LongValueRange, LongValueRange> = NQEJuryParamConfig.getMarkMapHttpRttJury()
}

/**
 * Scores a TCP handshake (ms) by the tcpRTTConfig bands.
 */
class TCPRttJury : LongRangeJury() {
    override fun markMap(): Map<LongValueRange, LongValueRange> = NQEJuryParamConfig.getMarkMapTcpRttJury()
}

/**
 * Scores a ping round trip (ms) by the nqePingConfig bands.
 */
class PingRttJury : LongRangeJury() {
    override fun markMap(): Map<LongValueRange, LongValueRange> = NQEJuryParamConfig.getMarkMapPingRttJury()
}
