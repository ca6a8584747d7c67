/*
 * Holds a bundle of experimental networking settings: seven nested option groups that default to
 * null, plus scalar settings with defaults such as a 7000 ms single TCP/IP connect timeout. Three
 * fields are var, so enableIPBasePooling, ipsUseOriginalSort and dnsPrefetchDomains can change
 * after construction without copy(). The companion object declares one string key for each
 * property.
 */
package app.config2

data class ExperimentalOptions(
    val quicExperimentalOptions: QuicExperimentalOptions? = null,
    val failoverExperimentalOptions: FailoverExperimentalOptions? = null,
    val preConnExperimentalOptions: PreConnExperimentalOptions? = null,
    val compositeExperimentalOptions: CompositeExperimentalOptions? = null,
    val dnsFallbackOptions: DnsFallbackOptions? = null,
    val dynamicTimeoutOptions: DynamicTimeoutOptions? = null,
    val retryExperimentalOptions: RetryExperimentalOptions? = null,
    val singleTcpIpConnTimeoutMs: Long? = 7000,
    val maxThreadForegNum: Int? = 0,
    var enableIPBasePooling: Boolean = true,
    var ipsUseOriginalSort: Boolean? = false,
    val darwinSyscallEnabled: Boolean? = false,
    var dnsPrefetchDomains: String? = "",
) {

     companion object {

        const val QUIC = "QUIC"
        const val Failover = "Failover"
        const val Preconnection = "PreConnection"
        const val Composite = "Composite"
        /**
         * This key's text does not match its property name dnsFallbackOptions, so a search by the
         * property name alone will not find it.
         */
        const val DnsFallback = "DnsOverallParams"
        const val DynamicTimeout = "DynamicTimeout"
        const val Retry = "Retry"
        const val SingleTcpIpConnTimeoutMs = "single_tcp_ip_conn_timeout_ms"
        const val MaxThreadForegNum = "max_thread_foreg_num"
        const val EnableIPBasePooling = "enable_base_ip_pooling"
        const val IpsUseOriginalSort = "ips_use_original_sort"
        const val DarwinSyscallEnabled = "darwin_syscall_enabled"
        const val DnsPrefetchDomains = "dns_prefetch_domains"
    }
}
