/*
 * Holds one speed-probe result, extending SpeedMetric with an https flag. copyFrom copies the
 * inherited fields and copies the flag only when the source is also an HttpMetric. toString lists
 * the flag, the request fields and every phase timestamp, with the throwable reduced to its
 * message.
 */
package com.lorvodex.net.measurement

class HttpMetric : SpeedMetric() {
    /**
     * http/https区分
     */
    var https: Boolean = false

    override fun copyFrom(originData: SpeedMetric?) {
        super.copyFrom(originData)
        (originData as? HttpMetric)?.let {
            https = it.https
        }
    }

    override fun toString(): String {
        return "HttpMetric(https=$https" +
                ", host=$host" +
                ", path=$path" +
                ", inetSocketAddress=${inetSocketAddress}" +
                ", source=${source}" +
                ", scheme=${scheme}" +
                ", protocolName=${protocolName}" +
                ", method=${method}" +
                ", remoteIp=${remoteIp}" +
                ", statusCode=${statusCode}" +
                ", errorCode=${errorCode}" +
                ", fetchStart=${fetchStart}" +
                ", domainLookupStart=${domainLookupStart}" +
                ", domainLookupEnd=${domainLookupEnd}" +
                ", connectStart=${connectStart}" +
                ", connectEnd=${connectEnd}" +
                ", secureConnectionStart=${secureConnectionStart}" +
                ", secureConnectionEnd=${secureConnectionEnd}" +
                ", requestStart=${requestStart}" +
                ", requestEnd=${requestEnd}" +
                ", responseStart=${responseStart}" +
                ", responseEnd=${responseEnd}" +
                ", startTimestamp=${startTimestamp}" +
                ", endTimestamp=${endTimestamp}" +
                ", throwable=${throwable?.message}" +
                ")"
    }
}
