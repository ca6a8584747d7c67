/*
 * Groups optional experimental networking settings (QUIC, failover, composite, dynamic timeout and
 * retry option objects, socket timeouts, a socket group limit and several feature switches) into
 * one value, alongside a set of string constants. Most fields default to null, meaning the
 * constructor left them unset. Only four carry concrete defaults: the TCP connect timeout (7000
 * ms), the socket group limit (0), IP-based pooling (true) and original IP sort (false).
 */
package com.lorvodex.skynet.entities

import app.config2.FailoverExperimentalOptions
import app.config2.QuicExperimentalOptions

/**
 * As a data class, equals, hashCode and copy cover every constructor property, including the two
 * var flags. Changing enableIPBasePooling or ipsUseOriginalSort after the object is placed in a
 * hash-based collection therefore changes its hash.
 */
data class ExperimentalOptions(
    val quicExperimentalOptions: QuicExperimentalOptions? = null,
    val failoverExperimentalOptions: FailoverExperimentalOptions? = null,
    val compositeExperimentalOptions: CompositeExperimentalOptions? = null,
    val dynamicTimeoutOptions: DynamicTimeoutOptions? = null,
    val retryExperimentalOptions: RetryExperimentalOptions? = null,
    val singleTcpIpConnTimeoutMs: Long? = 7000,
    val readTimeoutMs: Long? = null,
    val writeTimeoutMs: Long? = null,
    val maxSocketsPerGroup: Int? = 0,
    val supportBrPaths: String? = null,
    var enableIPBasePooling: Boolean = true,
    var ipsUseOriginalSort: Boolean? = false,
    /// 是否开启事件状态回调
    val xhsEventStateCbEnabled: Boolean? = null,
    /// ping 不幂等判断开关
    val xhsPingNotIdempotentDisabled: Boolean? = null,
    /// quic 不幂等判断开关
    val xhsQuicNotIdempotentDisabled: Boolean? = null,

    /// 是否开启针对 tcp info 的耗时指标的监测
    val xhsTcpInfoMetricsEnable: Boolean? = null,
    /// 是否开启针对 启动 ssl 握手 -> handshake complete 之间耗时指标的监测
    val xhsSslMetricsEnable: Boolean? = null
) {
    /**
     * These are plain compile-time strings with no link to the properties in code. The first five
     * are short group names while the rest use snake_case, so any lookup by these keys must match
     * the exact spelling shown.
     */
    companion object {
        const val QUIC = "QUIC"
        const val Failover = "Failover"
        const val Composite = "Composite"
        const val DynamicTimeout = "DynamicTimeout"
        const val Retry = "Retry"
        const val SingleTcpIpConnTimeoutMs = "single_tcp_ip_conn_timeout_ms"
        const val ReadTimeoutMs = "read_timeout_ms"
        const val WriteTimeoutMs = "write_timeout_ms"
        const val MaxSocketsPerGroup = "max_sockets_per_group"
        const val SupportBrPaths = "support_br_paths"
        const val EnableIPBasePooling = "enable_base_ip_pooling"
        const val IpsUseOriginalSort = "ips_use_original_sort"
        const val XhsEventStateCbEnabled = "xhs_event_state_cb_enable"
        const val XhsPingNotIdempotentDisabled = "xhs_ping_not_idempotent_disabled"
        const val XhsQuicNotIdempotentDisabled = "xhs_quic_not_idempotent_disabled"

        const val XhsTcpInfoMetricsEnable = "xhs_tcp_info_metrics_enable"
        const val XhsSslMetricsEnable = "xhs_ssl_metrics_enable"
    }
}
