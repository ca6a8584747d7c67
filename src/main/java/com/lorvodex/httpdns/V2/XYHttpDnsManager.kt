/*
 * Resolves host names to IP address strings through a DnsEngine built at init. It falls back to
 * InetAddressUtils.getLocalIps when the manager is off, the domain is not registered, or the
 * engine has no result. Callers use getAddrByName or getAddrsByName, which call getIpList and then
 * filter the addresses by IP stack. The async variants run the same path in a LightExecutor task
 * and answer through a callback. Until init runs with an enabled Builder, every lookup takes the
 * local path, and each getIpList call reports its fallback and success flags to the reporter.
 */
package com.lorvodex.httpdns.V2

import com.lorvodex.httpdns.V2.internal.DnsEngine
import com.lorvodex.httpdns.V2.internal.model.DnsRaceParams
import com.lorvodex.utils.annotation.TryCatchReviewed
import com.lorvodex.utils.async.LightExecutor
import com.lorvodex.xhs.log.XHSLog
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.OkHttpClient

object XYHttpDnsManager {

    const val TAG = "XYHttpDnsManager"

    // IP stack to resolve for
    const val IP_STACK_DUAL = 2
    const val IP_STACK_IPV4 = 0
    const val IP_STACK_IPV6 = 1

    /**
     * Set only by an enabled init; otherwise it stays false, and so does isInitAndEnable.
     */
    private var enable: Boolean = false
    /**
     * Only domains in this set are sent to the engine; all others resolve locally.
     */
    private var domains: CopyOnWriteArraySet<String> = CopyOnWriteArraySet()
    private val initialized: AtomicBoolean = AtomicBoolean(false)
    private var engine: DnsEngine? = null
    private var reporter: IXYHttpdnsReporter? = null

    @Synchronized
    fun init(builder: Builder) {
        // initialized flips after any init, including a disabled one, so a later call with an
        // enabled Builder returns here and changes nothing.
        if (initialized.get()) {
            XHSLog.d(TAG, "has inited")
            return
        }
        if (builder.enable) {
            this.enable = builder.enable
            this.domains.addAll(builder.domains)
            this.reporter = builder.reporter
            engine = DnsEngine(builder)
            XHSLog.d(TAG, "XYHttpDns is init success")
        } else {
            XHSLog.d(TAG, "XYHttpDns is not allow init")
        }
        initialized.compareAndSet(false, true)
    }

    private fun getDnsResult(domain: String): DnsCacheModel? {
        // Repeats the gate that getIpList checks; a null engine also yields null, which getIpList
        // treats as a fallback.
        if (domain.isEmpty() || !isInitAndEnable() || !domains.contains(domain)) return null
        return engine?.getDnsCacheModel(domain)
    }

    @TryCatchReviewed
    private fun getIpList(domain: String, forceLocal: Boolean = false): List<InetAddress> {
        // Stays empty for an empty domain, or when getLocalIps throws UnknownHostException before
        // it is assigned.
        var ipList: List<InetAddress> = emptyList()
        var fallback = false
        var success = false
        try {
            when {
                // nothing to resolve
                domain.isEmpty() -> {
                    success = false
                }
                // forceLocal skips the engine even for a registered domain.
                !isInitAndEnable() || !domains.contains(domain) || forceLocal -> {
                    ipList = InetAddressUtils.getLocalIps(domain)
                    fallback = true
                    success = false
                }
                else -> {
                    getDnsResult(domain)?.also {
                        ipList = it.inetAddresses
                        success = true
                    } ?: kotlin.run {
                        ipList = InetAddressUtils.getLocalIps(domain)
                        fallback = true
                        success = false
                    }
                }
            }
        } catch (e: UnknownHostException) {
            // keep the result gathered so far
        }

        XHSLog.d(TAG, "getIpList domain=$domain, forceLocal=$forceLocal, iplist=$ipList")
        // Flags sent are: engine hit (0,1), local fallback (1,0), empty domain (0,0). If
        // getLocalIps throws, fallback is never set, so that case also reports (0,0).
        reporter?.reportToApm(domain, if (fallback) 1 else 0, if (success) 1 else 0)
        return ipList
    }

    private fun getIpListStringByStack(domain: String, ipStack: Int): List<String> {
        val addresses = getIpList(domain)
        return when (ipStack) {
            IP_STACK_IPV4 -> {
                addresses.filter {
                    InetAddressUtils.isIPv4Address(it.hostAddress)
                }.mapNotNull {
                    it.hostAddress
                }
            }
            IP_STACK_IPV6 -> {
                addresses.filter {
                    InetAddressUtils.isIPv6Address(it.hostAddress)
                }.mapNotNull {
                    it.hostAddress
                }
            }
            IP_STACK_DUAL -> {
                addresses.mapNotNull {
                    it.hostAddress
                }
            }
            else -> {
                XHSLog.e(TAG, "getIpListByStack ipStack=$ipStack is invalid")
                // An unknown stack value still runs the lookup and reports it before returning an
                // empty list.
                emptyList()
            }
        }
    }

    fun getAddrByName(domain: String, ipStack: Int = IP_STACK_DUAL): Map<String, List<String>> {
        // The map always holds exactly one key, even when its list is empty.
        return LinkedHashMap<String, List<String>>().apply {
            this[domain] = getIpListStringByStack(domain, ipStack)
        }
    }

    fun getAddrByNameAsync(domain: String, ipStack: Int = IP_STACK_DUAL, callback: IXYHttpdnsCallback) {
        LightExecutor.executeShortIO("xyhttpdns") {
            val result = getAddrByName(domain, ipStack)
            // onError covers both a failed lookup and a valid stack that filters out every
            // address.
            if (!result[domain].isNullOrEmpty()) {
                callback.onSuccess(domain, result)
            } else {
                callback.onError(domain, -1, "getAddrByNameAsync: ip listMap is empty")
            }
        }
    }

    fun getAddrsByName(domains: String, ipStack: Int = IP_STACK_DUAL): Map<String, List<String>> {
        val map = LinkedHashMap<String, List<String>>()
        // Segments are used as-is, not trimmed. "a.com, b.com" makes the key " b.com", which is
        // not in the domain set and so resolves locally. A repeated domain keeps its first
        // position but is looked up again.
        domains.split(",").forEach {
            map[it] = getIpListStringByStack(it, ipStack)
        }
        return map
    }

    fun getAddrsByNameAsync(domain: String, ipStack: Int = IP_STACK_DUAL, callback: IXYHttpdnsCallback) {
        LightExecutor.executeShortIO("xyhttpdns") {
            val result = getAddrsByName(domain, ipStack)
            // Succeeds if any one domain has addresses, so the map passed to onSuccess can hold
            // empty lists for the others.
            if (result.values.any { it.isNotEmpty() }) {
                callback.onSuccess(domain, result)
            } else {
                callback.onError(domain, -1, "getAddrByNameAsync: ip listMap is empty")
            }
        }
    }

    fun isInitAndEnable(): Boolean = initialized.get() && enable

    /**
     * The constructor is private, so instances come from newBuilder; every setter returns the same
     * Builder for chaining.
     */
    class Builder private constructor() {
        companion object {
            fun newBuilder() = Builder()
        }

        internal var client: OkHttpClient? = null
        internal var enable: Boolean = false
        internal var isSit: Boolean = false
        internal var reporter: IXYHttpdnsReporter? = null
        /**
         * This default is kept when setHttpDnsTTL gets a value outside 60..600.
         */
        internal var ttl: Long = 180L
        /**
         * This default is kept when setPrefetchRate gets a value outside (0, 1].
         */
        internal var prefetchRate: Float = 0.75f
        internal var useExpiredIpEnable: Boolean = true
        internal var preLookupEnable: Boolean = true
        internal var domains: MutableList<String> = mutableListOf()
        internal var ips4Gslb: ArrayList<String> = arrayListOf()
        internal var racingParams: DnsRaceParams = DnsRaceParams()

        /**
         * Sets isSit, not enable; HTTP DNS is switched on only by setHttpDnsEnable.
         */
        fun setDebugEnable(enable: Boolean = false) = apply {
            this.isSit = enable
        }

        /**
         * Appends, so repeated calls accumulate; duplicates collapse when init copies the list
         * into the manager's set.
         */
        fun setDomainsNeedHttpDns(domains: List<String>) = apply {
            this.domains.addAll(domains)
        }

        fun setHttpDnsEnable(enable: Boolean) = apply {
            this.enable = enable
        }

        fun setHttpDnsTTL(ttl: Long) = apply {
            // Out-of-range values are ignored silently; for example, 30 leaves the previous TTL
            // (180 by default).
            if (ttl in 60L..600L) {
                this.ttl = ttl
            }
        }

        fun setIps4Gslb(ips: List<String>) = apply {
            // Appends, so repeated calls accumulate.
            this.ips4Gslb.addAll(ips)
        }

        fun setOkHttpClient(client: OkHttpClient) = apply {
            this.client = client
        }

        fun setPrefetchRate(rate: Float) = apply {
            // Accepts values in (0, 1]; 0 or 1.5 is ignored.
            if (rate > 0f && rate <= 1f) {
                this.prefetchRate = rate
            }
        }

        fun setRacingParams(params: DnsRaceParams) = apply {
            this.racingParams = params
        }

        fun setReporter(reporter: IXYHttpdnsReporter) = apply {
            this.reporter = reporter
        }

        fun setUseExpiredIpEnable(enable: Boolean) = apply {
            this.useExpiredIpEnable = enable
        }

        fun setUsePreLookupEnable(enable: Boolean) = apply {
            this.preLookupEnable = enable
        }
    }
}
