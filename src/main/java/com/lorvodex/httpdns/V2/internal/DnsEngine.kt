/*
 * Resolves a configured set of domains through an HTTP DNS endpoint and keeps the answers in an
 * in-memory cache that callers read through getDnsCacheModel. fetchResultAsync sends one GET for
 * all domains at a time, guarded by fetchRunning. Its callback passes the JSON to
 * handleResponseV2, which builds the address lists for each domain and stores them, after a TCP
 * race in speedAndInsertCache or directly for a pre-lookup. Freshness rests on one shared
 * deadline, nextAcquireTimeStamps, which is set from ttl whenever a fetch is asked for.
 * getDnsCacheModel checks that deadline to start an early refresh and to hide stale entries, and a
 * network change clears the cache and fetches again.
 */
package com.lorvodex.httpdns.V2.internal

import android.os.SystemClock
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.lorvodex.httpdns.V2.DnsCacheModel
import com.lorvodex.httpdns.V2.InetAddressUtils
import com.lorvodex.httpdns.V2.XYHttpDnsManager
import com.lorvodex.httpdns.V2.XYHttpDnsTool
import com.lorvodex.httpdns.V2.internal.model.DnsRaceParams
import com.lorvodex.httpdns.V2.internal.model.DnsResult
import com.lorvodex.net.measurement.SpeedtestHelper
import com.lorvodex.net.statusv2.NetStatusManager
import com.lorvodex.net.statusv2.entities.NetworkInfo
import com.lorvodex.net.statusv2.listener.NetworkInfoChangeListener
import com.lorvodex.utils.annotation.TryCatchReviewed
import com.lorvodex.xhs.log.XHSLog
import com.lorvodex.xhs.net.trace.XhsNetOkhttpTracker
import java.io.IOException
import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class DnsEngine(builder: XYHttpDnsManager.Builder) {
    private val TAG = "XYHttpDnsEngine"

    /**
     * Maps each domain to its last stored answer; it is written from OkHttp callback threads and
     * read by getDnsCacheModel callers, and it is emptied on each connected network change.
     */
    private val cache: ConcurrentHashMap<String, DnsCacheModel>

    /**
     * True while a request is in flight; the compareAndSet in fetchResultAsync sets it and either
     * callback clears it first.
     */
    private val fetchRunning = AtomicBoolean(false)

    private val client: OkHttpClient

    /**
     * In seconds, multiplied by 1000 to compare with elapsedRealtime milliseconds; updateTTL can
     * only lower it, because handleResponseV2 starts its minimum from the current value.
     */
    private var ttl = 180L

    private val domains = CopyOnWriteArraySet<String>()

    /**
     * When non-empty, the client resolves the GSLB host from these addresses instead of the system
     * resolver.
     */
    private val ips4Gslb: ArrayList<String> = arrayListOf()

    private var racingParams: DnsRaceParams = DnsRaceParams()

    /**
     * Deadline in elapsedRealtime milliseconds after which cached answers count as stale; it is -1
     * until the first fetch is asked for, so any earlier lookup sees entries as expired.
     */
    @Volatile
    private var nextAcquireTimeStamps = -1L

    /**
     * Share of ttl after which a cache hit starts a refresh; with 0.75, hits in the last quarter
     * of the window refetch.
     */
    private var prefetchRate = 0.75f

    /**
     * When true, getDnsCacheModel still returns entries after the deadline.
     */
    private var useExpiredIpEnable = false

    /**
     * Selects DEBUG_BASE_URL instead of BASE_URL in getHttpUrl.
     */
    private var isSit = false

    private var preLookupEnable = false

    companion object {
        private const val GSLB_DOMAIN = "gslb.example"
        private const val BASE_URL = "https://gslb.example"
        private const val DEBUG_BASE_URL = "https://gslb.sit.example"
        /**
         * The domain string is appended right after this query key and is not encoded here.
         */
        private const val PATH = "/api/httpdns/v1/domains?domains="

        /**
         * The engine's own DNS for its client: the GSLB host from the configured IPs, any other
         * host from the system resolver.
         */
        @JvmStatic
        fun lookupFor(engine: DnsEngine, hostname: String): List<InetAddress> = engine.resolveDomain(hostname)
    }

    init {
        cache = ConcurrentHashMap()
        // When a client is given, the new one starts from its settings, so only the Dns hook below
        // is added.
        val clientBuilder = builder.client?.newBuilder() ?: OkHttpClient.Builder()

        if (builder.ips4Gslb.isNotEmpty()) {
            ips4Gslb.addAll(builder.ips4Gslb)

            val dns = object : Dns {
                override fun lookup(hostname: String): List<InetAddress> = resolveDomain(hostname)
            }

            // Only this branch wires in resolveDomain; without GSLB IPs the client keeps whatever
            // Dns its builder carried.
            client = clientBuilder.dns(dns).build()
        } else {
            client = clientBuilder.build()
        }

        ttl = builder.ttl
        prefetchRate = builder.prefetchRate
        useExpiredIpEnable = builder.useExpiredIpEnable
        isSit = builder.isSit
        racingParams = builder.racingParams
        domains.addAll(builder.domains)

        NetStatusManager.registerListener(object : NetworkInfoChangeListener {
            override fun onNetworkInfoChange(
                old: NetworkInfo,
                newNetWorkInfo: NetworkInfo
            ) {
                // isConnected may be null, and comparing it with true treats null as not
                // connected; the refetch still passes the single-flight guard, so it is skipped
                // while a request is running.
                if (newNetWorkInfo.isConnected == true) {
                    XHSLog.d(TAG, "network has changed. clear cache")
                    cache.clear()
                    XYHttpDnsTool.clearIpStackCache()
                    fetchResultAsync(Resource.NETWORK_CHANGED)
                }
            }
        })

        XYHttpDnsTool.getSupportIpStack()

        // A pre-lookup answer is stored without a TCP race; see handleResponseV2.
        if (builder.preLookupEnable) {
            preLookupEnable = builder.preLookupEnable
            // 预查
            fetchResultAsync(Resource.PRELOOKUP)
        }

        XHSLog.d(
            TAG,
            "domains: $domains,  ttl: $ttl, prefetch_rate: $prefetchRate" +
                    "  gslbIps: $ips4Gslb" +
                    "  preLookupEnable: $preLookupEnable" +
                    ",  useExpiredIp: $useExpiredIpEnable" +
                    ",  isSit: $isSit"
        )
    }

    private fun getHttpUrl(isDebug: Boolean = false, domains: String): String {
        val baseUrl =
            if (isDebug) {
                DEBUG_BASE_URL
            } else BASE_URL
        val httpUrl = "$baseUrl$PATH$domains"
        XHSLog.d(TAG, "httpdns url: $httpUrl")
        return httpUrl
    }

    @TryCatchReviewed
    private fun handleResponseV2(res: String, source: Resource) {
        XHSLog.d(TAG, "handleResponseV2 res: $res")
        // A malformed body ends handling with nothing stored, and a null data list does the same.
        val dnsResult: DnsResult = try {
            Gson().fromJson(res, DnsResult::class.java)
        } catch (e: JsonSyntaxException) {
            XHSLog.d(TAG, "handleResponse Error: ${e.message}")
            return
        }
        val dataList = dnsResult.data ?: return

        // The running minimum starts at the current ttl. Example: current 180 with entries of 120
        // and 300 gives 120, while an entry of 30 gives 30, which updateTTL rejects, leaving 180.
        var ttl = this.ttl
        dataList.forEach { data ->
            val domainIps = arrayListOf<InetAddress>()
            val domainBackIps = arrayListOf<InetAddress>()
            val domainLocalIps = arrayListOf<InetAddress>()
            // Entries without a domain are skipped and do not count toward the ttl minimum.
            val domain = data.domain ?: return@forEach
            ttl = minOf(ttl, data.ttl)
            data.ip?.toInetAddresses()?.let {
                domainIps.addAll(it)
            }
            data.backup_ip?.toInetAddresses()?.let {
                domainBackIps.addAll(it)
            }
            domainLocalIps.addAll(InetAddressUtils.getLocalIps(domain))
            // The HashSet merges addresses found in more than one source, so allIps has no
            // duplicates, but its order is not the server's.
            val allIps = ArrayList(HashSet<InetAddress>().apply {
                addAll(domainIps)
                addAll(domainBackIps)
                addAll(domainLocalIps)
            })
            // 预查不需要进行测速
            if (source != Resource.PRELOOKUP) {
                // Each cache model keeps its entry's own server ttl, apart from the shared ttl.
                speedAndInsertCache(domain, data.ttl, domainIps, domainBackIps, domainLocalIps, allIps, data.if_speedtest)
            } else {
                // Each list goes through pickIpv6AddressToHead instead of a race before it is
                // stored.
                val ipv6HeadDomainIps = InetAddressUtils.pickIpv6AddressToHead(domainIps)
                val ipv6HeadDomainBackIps = InetAddressUtils.pickIpv6AddressToHead(domainBackIps)
                val ipv6HeadLocalIps = InetAddressUtils.pickIpv6AddressToHead(domainLocalIps)
                val ipv6HeadAllIps = InetAddressUtils.pickIpv6AddressToHead(allIps)
                XHSLog.d(
                    TAG,
                    "domain: $domain, ipv6HeadDomainIps: $ipv6HeadDomainIps," +
                            "ipv6HeadDomainBackIps: $ipv6HeadDomainBackIps, ipv6HeadLocalIps: $ipv6HeadLocalIps, ipv6HeadAllIps: $ipv6HeadAllIps"
                )
                cache[domain] = DnsCacheModel(
                    domain,
                    data.ttl,
                    ipv6HeadDomainIps,
                    ipv6HeadDomainBackIps,
                    ipv6HeadLocalIps,
                    ipv6HeadAllIps.distinct()
                )
            }
        }
        // This runs after all entries. The deadline that fetchResultAsync already set used the old
        // value, so a new ttl counts from the next fetch.
        updateTTL(ttl)
    }

    /**
     * 这里需要对服务端返回的ipv4与ipv6进行基于tcp连接耗时的测速 速度快排在前面，时间慢排在后面
     */
    private fun speedAndInsertCache(
        domain: String,
        ttl: Long,
        domainIps: MutableList<InetAddress>,
        domainBackIps: MutableList<InetAddress>,
        domainLocalIps: MutableList<InetAddress>,
        allIps: MutableList<InetAddress>,
        ifSpeedTest: Boolean? = null
    ) {
        // A missing server flag counts as true, so racing runs unless the server sends false.
        val priorityMap = speedDnsIps(allIps, domain, ifSpeedTest ?: true)
        XHSLog.d(TAG, "speedDnsIps priorityMap: $priorityMap")

        XHSLog.d(TAG, "BeforeSort, domain: $domain, domainIps: $domainIps," +
                    "domainBackIps: $domainBackIps, domainLocalIps: $domainLocalIps, allIps: $allIps")
        // 针对每个列表进行排序
        domainIps.sortBy { priorityMap[it] ?: Int.MAX_VALUE }
        // Addresses missing from the rank map sort as Int.MAX_VALUE. Because sortBy is stable, an
        // empty map leaves each list in its incoming order, and unranked addresses keep their
        // order behind ranked ones.
        domainBackIps.sortBy { priorityMap[it] ?: Int.MAX_VALUE }
        domainLocalIps.sortBy { priorityMap[it] ?: Int.MAX_VALUE }
        allIps.sortBy { priorityMap[it] ?: Int.MAX_VALUE }

        XHSLog.d(TAG, "AfterSort, domain: $domain, domainIps: $domainIps," +
                "domainBackIps: $domainBackIps, domainLocalIps: $domainLocalIps, allIps: $allIps")

        // Replaces any earlier entry for the domain, so the latest answer wins.
        cache[domain] = DnsCacheModel(
            domain, ttl, domainIps, domainBackIps, domainLocalIps, allIps.distinct()
        )
    }

    /**
     * 对传入的地址做 tcp 连接测速，按耗时从小到大给出排名（从 1 开始）
     */
    private fun speedDnsIps(
        allIps: List<InetAddress>,
        domain: String,
        ifSpeedtest: Boolean
    ): Map<InetAddress, Int> {
        // An empty map means no ranking, and the caller's sorts then change nothing.
        if (!racingParams.racingEnable || !ifSpeedtest || !SpeedtestHelper.isInit()) {
            XHSLog.d(TAG, "racing is not enable")
            return mapOf()
        }

        // Tries each address with a TCP connect to port 80 under the configured timeouts.
        val metrics = SpeedtestHelper.ipRacingByTcpConnect(
            allIps,
            80,
            domain,
            racingParams.readTimeout,
            racingParams.connectTimeout,
            racingParams.racingTimeout
        )
        // Failed attempts sort last, and ranks follow position in the full sorted list, so a
        // result without an address leaves a gap. Example: 40 ms, failed and 15 ms give rank 1 to
        // 15 ms, 2 to 40 ms and 3 to the failed one.
        val sortedIps = metrics.sortedBy { if (it.isExceptionOccurred) Long.MAX_VALUE else it.cost() }
            .mapIndexedNotNull { index, result ->
                result.inetSocketAddress?.address
                    ?.let { it to index + 1 }
            }

        Log.d(TAG, "ipRacingByTcpConnect metrics: $metrics")

        return sortedIps.toMap()
    }

    /**
     * Each string goes through InetAddress.getByName, which parses a literal address and performs
     * a lookup for a host name.
     */
    private fun List<String>.toInetAddresses(): List<InetAddress> {
        return if (isNotEmpty()) {
            map {
                return@map InetAddress.getByName(it)
            }
        } else listOf()
    }

    private fun updateTTL(ttl: Long) {
        // Accepts 60 to 600 seconds inclusive; values out of range or unchanged return before the
        // assignment, so the current ttl stays.
        this.ttl = if (ttl !in 60..600 || ttl == this.ttl) {
            XHSLog.d(TAG, "ttl is out of range or ttl is not change")
            return
        } else {
            ttl
        }
    }

    private fun resolveDomain(domain: String): List<InetAddress> {
        // The comparison is exact, so only the bare GSLB host uses the configured list.
        return if (domain == GSLB_DOMAIN) {
            InetAddressUtils.string2InetAddress(ips4Gslb)
        } else {
            InetAddressUtils.getLocalIps(domain)
        }
    }

    fun fetchResultAsync(resource: Resource) {
        // The deadline moves on every call, even when the guard below stops a second request.
        // Example: ttl 180 at 10000 ms elapsed gives 190000.
        val value = SystemClock.elapsedRealtime()
        nextAcquireTimeStamps = value + ttl * 1000
        // atomic assure only launch one request
        if (fetchRunning.compareAndSet(false, true)) {
            XHSLog.d(TAG, "fetch httpdns result, resource: $resource")
            // All configured domains go into a single request.
            val domainStr = XYHttpDnsTool.getDomainsStringFromList(domains.toList())
            val httpUrl = getHttpUrl(
                isDebug = isSit,
                domainStr
            )
            val request = Request.Builder()
                .url(httpUrl)
                .tag(
                    XhsNetOkhttpTracker::class.java,
                    XhsNetOkhttpTracker()
                )
                .build()
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // The flag is cleared before the body is handled, so another fetch may start
                    // while this response is still being parsed.
                    fetchRunning.compareAndSet(true, false)
                    XHSLog.d(TAG, "httpdns fetch failed: $e")
                }

                override fun onResponse(call: Call, response: Response) {
                    fetchRunning.compareAndSet(true, false)
                    if (response.isSuccessful) {
                        // A missing or empty body ends the handling without touching the cache.
                        response.body?.string().let {
                            if (it.isNullOrEmpty()) {
                                XHSLog.d(TAG, "httpdns responsebody is null")
                                return
                            }
                            handleResponseV2(it, resource)
                        }
                    } else {
                        XHSLog.d(TAG, "httpdns fetch failed: Unexpected HTTP code $response")
                        response.close()
                    }
                }
            })
        }
    }

    fun getDnsCacheModel(domain: String): DnsCacheModel? {
        var dnsCacheModel: DnsCacheModel? = cache[domain]
        val now = SystemClock.elapsedRealtime()
        // Computed before any refresh below, so a fetch started by this call does not make the
        // returned entry fresh.
        val expired = !useExpiredIpEnable && now > nextAcquireTimeStamps
        if (dnsCacheModel != null) {
            // With ttl 180 and rate 0.75 the margin is 45000 ms, so a refetch is requested once
            // now passes the deadline minus 45000; past the deadline this still holds.
            if (now + ttl * 1000 * (1 - prefetchRate) > nextAcquireTimeStamps) {
                fetchResultAsync(Resource.EXPIRED)
            }
        } else {
            // Every miss asks for a fetch, and the single-flight guard turns repeated misses into
            // one request.
            fetchResultAsync(Resource.EXPIRED)
        }

        if (expired) {
            XHSLog.d(TAG, "cache is expired and not allow useExpiredIp")
            dnsCacheModel = null
        }

        return dnsCacheModel
    }
}
