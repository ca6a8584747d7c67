/*
 * Wraps the Tencent MSDKDnsResolver singleton as the app's HttpDNS layer. enableHttpdns must run
 * first: it sets canUse and the settings that doInitHttpDns later passes to the resolver. Every
 * query method goes through initHttpDnsIfCan, which returns true only once initialization has
 * finished. Before that, it queues a single background init and returns false. Until then callers
 * get an empty result, and lookup (used by the OkHttp Dns from getHttpDnsObj) falls back to the
 * system resolver. The flags httpDnsInited and initTaskSubmitted together make sure init runs only
 * once, and they allow a retry after a failed init.
 */
package com.lorvodex.httpdns

import com.google.gson.Gson
import com.tencent.msdk.dns.DnsConfig
import com.tencent.msdk.dns.MSDKDnsResolver
import com.tencent.msdk.dns.core.IpSet
import com.lorvodex.net.utils.ConcurrentUtil
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.utils.annotation.TryCatchReviewed
import com.lorvodex.utils.core.AppUtils
import com.lorvodex.xhs.log.BusinessType
import com.lorvodex.xhs.log.XHSLog
import java.net.InetAddress
import java.net.URL
import java.net.UnknownHostException
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Dns

object RedHttpDnsMgr {
    const val APPID: String = "YOUR_APP_ID"
    const val DNSID: String = "YOUR_DNS_ID"
    const val DNSIP: String = "119.29.29.98"
    const val DNSIP_HTTPS: String = "119.29.29.99"
    const val DNS_AES_KEY: String = "YOUR_AES_KEY"
    const val DNS_DES_KEY: String = "YOUR_DES_KEY"
    private const val HTTP_DNS_DETAIL_TAG = "HttpDnsDetail"
    private const val HTTP_DNS_TAG = "WGGetHostByName"
    const val TOKEN: String = "YOUR_TOKEN"
    const val USERID: String = "NULL"
    /**
     * Set only by enableHttpdns; while false, every query returns an empty result or uses the
     * system DNS.
     */
    var canUse: kotlin.Boolean = false
    /**
     * Becomes true only after a resolver init call completes without throwing.
     */
    var httpDnsInited: AtomicBoolean = AtomicBoolean(false)
    /**
     * Selects the builder-based DnsConfig init path instead of the positional init call.
     */
    private var newway: kotlin.Boolean = false
    // 初始化任务已提交（防止重复提交）
    private val initTaskSubmitted = AtomicBoolean(false)
    /**
     * Timeout in milliseconds handed to the resolver at init; changing it later has no effect on
     * an initialized resolver.
     */
    private var TIMEOUT: Int = 5000
    /**
     * Hosts for pre-lookup, used only on the newway init path.
     */
    private val domainList = mutableListOf<String>()

    fun clearAllCache() {
        if (httpDnsInited.get()) {
            MSDKDnsResolver.getInstance().clearHostCache()
        }
    }

    fun clearCacheByHost(host: String) {
        if (httpDnsInited.get()) {
            MSDKDnsResolver.getInstance().clearHostCache(host)
        }
    }

    /**
     *   convertIpSetToHostIpList 将 IpSet 结构转换为原有的数据结构
     *   @param ipSet  请求域名后的返回数据
     *   @param justOnePair 每种IP类型（V4和V6）是否只取一个，若 true 则每种IP类型只取样板中的第一个IP，否则返回全量IP
     */
    fun convertIpSetToHostIpList(ipSet: IpSet, justOnePair: Boolean = true): Map<String, List<String>> {
        // Each IpSet entry is expected as "host:address"; addresses are grouped per host and per
        // family, keeping insertion order.
        val ipv4TempMap: MutableMap<String, ArrayList<String>> = LinkedHashMap()
        val ipv6TempMap: MutableMap<String, ArrayList<String>> = LinkedHashMap()
        val hostSet: MutableSet<String> = LinkedHashSet()
        val result: MutableMap<String, List<String>> = LinkedHashMap()
        ipSet.v4Ips.forEach { ip ->
            val index = ip.indexOf(':')
            if (index != -1) {
                val host = ip.substring(0, index)
                val address = ip.substring(index + 1)
                if (!ipv4TempMap.containsKey(host)) {
                    ipv4TempMap[host] = arrayListOf()
                    hostSet.add(host)
                }
                ipv4TempMap[host]?.add(address)
            }
        }

        ipSet.v6Ips.forEach { ip ->
            val index = ip.indexOf(':')
            if (index != -1) {
                val host = ip.substring(0, index)
                val address = ip.substring(index + 1)
                if (!ipv6TempMap.containsKey(host)) {
                    ipv6TempMap[host] = arrayListOf()
                    hostSet.add(host)
                }
                ipv6TempMap[host]?.add(address)
            }
        }
        hostSet.forEach { host ->
            val ips = arrayListOf<String>()
            if (justOnePair) {
                ipv6TempMap[host]?.run {
                    firstOrNull()?.let { ips.add(it) }
                }
                ipv4TempMap[host]?.run {
                    firstOrNull()?.let { ips.add(it) }
                }
            } else {
                ipv6TempMap[host]?.let { ips.addAll(it) }
                ipv4TempMap[host]?.let { ips.addAll(it) }
            }
            result[host] = ips
        }
        return result
    }

    @TryCatchReviewed
    fun getDomainsAddrsByName(domains: List<String>, justOnePair: Boolean = true): Map<String, List<String>> {
        // All domains go to the resolver in one comma-joined query. Not ready, a thrown call or an
        // EMPTY answer all give an empty map.
        if (initHttpDnsIfCan()) {
            val ipSet = try {
                MSDKDnsResolver.getInstance().getAddrsByName(domains.joinToString(","))
            } catch (e: Exception) {
                IpSet.EMPTY
            }
            if (IpSet.EMPTY != ipSet) {
                return convertIpSetToHostIpList(ipSet, justOnePair)
            }
        }
        return mapOf()
    }

    private fun getHttpDnsIps(url: String): List<String> {
        var ips = listOf<String>()
        val schema = url.trim()
        // Only non-blank URLs starting with "http" are resolved, by their host part.
        if (schema.toString() != "" && url.startsWith("http")) {
            val host = URL(url).host
            if (!host.isNullOrEmpty()) {
                val res = getIpsByName(host)
                if (res.isNotEmpty()) {
                    ips =
                        if (res.contains(";")) {
                            res.split(";")
                        } else {
                            listOf(res)
                        }
                    return ips.filter {
                        it != "0"
                    }
                }
            }
        }
        return listOf()
    }

    @TryCatchReviewed
    fun getHttpDnsDetail(host: String): TencentHttpDnsDetail? {
        // Returns null when HttpDNS is not ready or the detail JSON can't be parsed into
        // TencentHttpDnsDetail.
        if (!initHttpDnsIfCan()) {
            return null
        }
        val ipDetail = MSDKDnsResolver.getInstance().getDnsDetail(host)
        return try {
            Gson().fromJson(ipDetail, TencentHttpDnsDetail::class.java)
        } catch (e: Exception) {
            XHSLog.e(BusinessType.COMMON_LOG, HTTP_DNS_DETAIL_TAG, e)
            null
        }
    }

    @TryCatchReviewed
    private fun getIpsByName(host: String): String {
        try {
            if (!initHttpDnsIfCan()) {
                return ""
            }
        } catch (e: UnknownHostException) {
            return ""
        }
        // Returns the raw ";"-separated answer, or "" when not ready or when the resolver returns
        // null.
        return MSDKDnsResolver.getInstance().getAddrByName(host) ?: ""
    }

    private fun getIpsAddress(host: String): List<InetAddress> {
        return lookup(host)
    }

    fun getUploaderHttpDnsIp(url: String): List<String> {
        return getHttpDnsIps(url)
    }

    /**
     * 判断是否可使用HttpDNS, 若尚未初始化，提交初始化任务
     *
     */
    private fun initHttpDnsIfCan(): Boolean {
        if (!canUse) {
            return false
        } else if (httpDnsInited.get()) {
            return true
        } else {
            // 只提交一次初始化任务
            if (!initTaskSubmitted.get()) {
                ConcurrentUtil.execute {
                    doInitHttpDns()
                }
            }
            return false
        }
    }

    /**
     * The compareAndSet claims the init slot, so if several queued tasks reach this point, only
     * one does the work. It also runs synchronously when called from initHttpDns.
     */
    internal fun doInitHttpDns() {
        // 已经初始化 或 初始化任务已提交 -> 直接返回
        if (httpDnsInited.get() || !initTaskSubmitted.compareAndSet(false, true)) {
            return
        }
        try {
            val isDebug = AppUtils.isAppDebug()
            if (!newway) {  // 老的
                MSDKDnsResolver.getInstance().apply {
                    init(XYUtilsCenter.getApp(), APPID, DNSID, DNS_DES_KEY, DNSIP, isDebug, TIMEOUT)
                    WGSetDnsOpenId(USERID)
                }
            } else {  //新的
                val dnsConfig = DnsConfig.Builder().appId(APPID).dnsId(DNSID).dnsKey(DNS_DES_KEY).timeoutMills(TIMEOUT).desHttp().apply {
                    if (domainList.isNotEmpty()) {
                        preLookupDomains(*domainList.toTypedArray())
                    }
                }.build()
                MSDKDnsResolver.getInstance().apply {
                    init(XYUtilsCenter.getApp(), dnsConfig)
                    WGSetDnsOpenId(USERID)
                }
            }
            // Set only after init succeeds, so initHttpDnsIfCan keeps returning false while init
            // is running.
            httpDnsInited.set(true)
        } catch (e: Exception) {
            XHSLog.e(BusinessType.COMMON_LOG, HTTP_DNS_TAG, e)
            // 初始化失败重置标志，允许后续重试
            initTaskSubmitted.set(false)
        }
    }


    /**
     * @param newWay  是否启用腾讯新的HttpDns初始化方式
     *
     */
    fun enableHttpdns(newWay: Boolean = false, hostList: List<String> = listOf(), timeout: Int = 5000) {
        // Hosts are appended, not replaced, so repeated calls add to the pre-lookup list. All
        // values are read only by doInitHttpDns.
        canUse = true
        this.newway = newWay
        domainList.addAll(hostList)
        this.TIMEOUT = timeout
    }

    /**
     * httpDnsLookup httpdns查询方法
     * @param host 域名
     * @return List<InetAddress> ip地址列表
     */
    @TryCatchReviewed
    fun httpDnsLookup(host: String): List<InetAddress> {
        // Same parsing as lookup, but every failure path returns an empty list instead of falling
        // back to system DNS. Entries that InetAddress can't parse are logged and skipped.
        if (initHttpDnsIfCan()) {
            val ipCombo = MSDKDnsResolver.getInstance().getAddrByName(host)
            if (!ipCombo.isNullOrEmpty()) {
                val ips =
                    if (ipCombo.contains(";")) {
                        ipCombo.split(";")
                    } else {
                        listOf(ipCombo)
                    }
                if (ips.isNotEmpty()) {
                    return ips.filter {
                        it != "0"
                    }.mapNotNull {
                        try {
                            InetAddress.getByName(it)
                        } catch (e: UnknownHostException) {
                            XHSLog.e(BusinessType.COMMON_LOG, HTTP_DNS_TAG, e)
                            null
                        }
                    }.takeIf {
                        it.isNotEmpty()
                    } ?: listOf()
                }
            }
        }
        return listOf()
    }


    // 通过 HttpDNS 解析域名的 Dns 实现
    fun getHttpDnsObj(): Dns {
        // Lookups delegate to lookup, so this Dns falls back to the system resolver when HttpDNS
        // is unavailable or returns nothing.
        return object : Dns {
            override fun lookup(hostname: String): List<InetAddress> = getIpsAddress(hostname)
        }
    }

    // 新的httpdns service, 比getHttpDnsObj更加高级，支持ipv6
    fun httpDnsServiceGetAllIp(host: String): Array<InetAddress> {
        // Gives an empty array until init has finished; after that the wrapper returns IPv4
        // addresses before IPv6 when both exist.
        if (!initHttpDnsIfCan()) {
            return arrayOf()
        }
        return HttpDnsServiceWrapper.getAddrsByName(host)
    }

    fun initHttpDns() {
        // Runs init on the caller's thread, subject to the same once-only guard as the queued
        // task.
        doInitHttpDns()
    }

    /**
     * Falls back to Dns.SYSTEM at four points: not ready, a null or empty answer, an empty split,
     * and no parseable address after dropping "0" entries and unresolvable ones.
     */
    @TryCatchReviewed
    fun lookup(host: String): List<InetAddress> {
        // 如果无法使用 直接使用系统DNS解析
        if (!initHttpDnsIfCan()) {
            return Dns.SYSTEM.lookup(host)
        }
        XHSLog.d(BusinessType.COMMON_LOG, HTTP_DNS_TAG, "host : $host")
        val ipCombo = MSDKDnsResolver.getInstance().getAddrByName(host)
        if (ipCombo.isNullOrEmpty()) {
            // ips为空 直接使用系统DNS解析
            return Dns.SYSTEM.lookup(host)
        }
        val ips =
                if (ipCombo.contains(";")) {
                    ipCombo.split(";")
                } else {
                    listOf(ipCombo)
                }
        // ips取到空 直接使用系统DNS解析
        if (ips.isEmpty()) {
            return Dns.SYSTEM.lookup(host)
        }
        return ips.filter { it != "0" }.mapNotNull {
            try {
                InetAddress.getByName(it)
            } catch (e: UnknownHostException) {
                XHSLog.e(BusinessType.COMMON_LOG, HTTP_DNS_TAG, e)
                null
            }
        }.takeIf {
            if (it.isNotEmpty()) {
                XHSLog.d(BusinessType.COMMON_LOG, HTTP_DNS_TAG, "retIps  : $it")
                true
            } else {
                false
            }
        } ?: Dns.SYSTEM.lookup(host) // retIps为空 直接使用系统DNS解析
    }
}
