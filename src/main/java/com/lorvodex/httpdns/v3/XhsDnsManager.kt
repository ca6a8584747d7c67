/*
 * Resolves domain names to IP address lists by combining the system resolver, an HTTPDNS client
 * and an optional GSLB service, and can rank the candidates by TCP connect racing. fetchDomainIps
 * and prefetchDomainsIps both go through processProviders, which hands each provider's answers to
 * a collector callback. The merged answers then go either to speedDnsIpsWithProviderLimit or to
 * InetAddressUtils.getInetAddressByStack. Tuning fields are set once by init, and calls made
 * before init use the defaults. Prefetch results are written to caches, which getCacheIps reads; a
 * separate DoH path returns raw IP strings and does not use the cache.
 */
package com.lorvodex.httpdns.v3

import com.lorvodex.httpdns.RedHttpDnsMgr
import com.lorvodex.httpdns.V2.InetAddressUtils
import com.lorvodex.httpdns.V2.SupportIpStack
import com.lorvodex.httpdns.V2.XYHttpDnsTool
import com.lorvodex.httpdns.V2.internal.model.DnsResult
import com.lorvodex.net.measurement.SpeedtestHelper
import com.lorvodex.utils.annotation.TryCatchReviewed
import com.lorvodex.xhs.log.XHSLog
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

object XhsDnsManager {
  const val TAG = "XhsDnsManager"

  /**
   * Only the first init call that wins the compareAndSet applies its arguments. Every later call
   * is ignored entirely, even if it passes different values.
   */
  private val hasInit = AtomicBoolean(false)
  private var gslbService: GSLBService? = null
  /**
   * Batch size for HTTPDNS requests. With the default 8, twenty domains are sent as chunks of 8, 8
   * and 4.
   */
  private var httpdnsRoundCount = 8
  /**
   * These three timeouts are passed unchanged to the TCP connect race in
   * speedDnsIpsWithProviderLimit.
   */
  private var readTimeoutMs = 500
  private var connTimeoutMs = 500
  private var callTimeoutMs = 2000
  /**
   * Caps the number of IPs raced per domain across all providers. The per-provider counts below
   * cap each provider's share, and the defaults of 4+3+3 add up exactly to this total of 10.
   */
  private var totalSpeedCount = 10
  private var localSpeedCount = 4
  private var httpdnsSpeedCount = 3
  private var gslbdnsSpeedCount = 3
  /**
   * Domains in these lists are filtered out before the matching provider is queried in
   * processProviders.
   */
  private var ignoreLocalDomains: List<String> = listOf()
  private var ignoreHttpdnsDomains: List<String> = listOf()
  private var ignoreGslbDomains: List<String> = listOf()
  /**
   * Written only by prefetchDomainsIps, one entry per domain, replacing any earlier list. Read by
   * getCacheIps and emptied by clearCache.
   */
  private val caches = ConcurrentHashMap<String, List<InetAddress>>()
  /**
   * Guards prefetchDomainsIps so that a second call made while one is still running returns at
   * once instead of running again.
   */
  private val prefetchRunning = AtomicBoolean(false)

  /**
   * 用于DoH请求的OkHttpClient
   */
  private val dohClient by lazy {
      // Built on first DoH use with fixed 5-second timeouts. It does not depend on the timeouts
      // given to init.
      OkHttpClient.Builder()
          .connectTimeout(5000, TimeUnit.MILLISECONDS)
          .readTimeout(5000, TimeUnit.MILLISECONDS)
          .writeTimeout(5000, TimeUnit.MILLISECONDS)
          .callTimeout(5000, TimeUnit.MILLISECONDS)
          .build()
  }

  /**
   * 初始化
   */
  fun init(
    service: GSLBService? = null,
    roundCount: Int = 8,
    readTimeout: Int = 500,
    connTimeout: Int = 500,
    callTimeout: Int = 2000,
    totalSpeedCount: Int = 10,
    localSpeedCount: Int = 4,
    httpdnsSpeedCount: Int = 3,
    gslbdnsSpeedCount: Int = 3,
    ignoreLocalDomains: List<String> = listOf(),
    ignoreHttpdnsDomains: List<String> = listOf(),
    ignoreGslbDomains: List<String> = listOf()
  ) {
    // Zero or negative values for round count, timeouts and total keep the defaults. The
    // per-provider speed counts also accept zero, which stops that provider from adding any IP to
    // the race.
    if (hasInit.compareAndSet(false, true)) {
      this.gslbService = service
      if (roundCount > 0) this.httpdnsRoundCount = roundCount
      if (readTimeout > 0) this.readTimeoutMs = readTimeout
      if (connTimeout > 0) this.connTimeoutMs = connTimeout
      if (callTimeout > 0) this.callTimeoutMs = callTimeout
      if (totalSpeedCount > 0) this.totalSpeedCount = totalSpeedCount
      if (localSpeedCount >= 0) this.localSpeedCount = localSpeedCount
      if (httpdnsSpeedCount >= 0) this.httpdnsSpeedCount = httpdnsSpeedCount
      if (gslbdnsSpeedCount >= 0) this.gslbdnsSpeedCount = gslbdnsSpeedCount
      this.ignoreLocalDomains = ignoreLocalDomains
      this.ignoreHttpdnsDomains = ignoreHttpdnsDomains
      this.ignoreGslbDomains = ignoreGslbDomains
    }
  }

  private fun getOrCreateDomainSet(map: HashMap<String, LinkedHashSet<InetAddress>>, domain: String): LinkedHashSet<InetAddress> {
    return map.getOrPut(domain) { linkedSetOf() }
  }
  
  private fun getOrCreateProviderMap(
    map: HashMap<String, HashMap<DNSProvider, Set<InetAddress>>>,
    domain: String
  ): HashMap<DNSProvider, Set<InetAddress>> {
    return map.getOrPut(domain) { hashMapOf() }
  }

  /**
   * Returns null when no service was passed to init. processGslb treats that as "no result" and
   * reports nothing.
   */
  private fun getResultFromGSLB(domains: List<String>): DnsResult? {
    val domainsStr = domains.joinToString(",")
    return gslbService?.getDomainsIps(domainsStr)
  }
  
  @TryCatchReviewed
  private fun getResultFromHTTPDNS(domains: List<String>, enableSpeedMode: Boolean): Map<String, List<String>> {
      val map = linkedMapOf<String, List<String>>()
      // Each chunk is its own try below, so a failing chunk only loses its own domains. If a
      // domain shows up in two chunks, putAll keeps the later answer.
      val chunks =  domains.chunked(httpdnsRoundCount)
      for (chunk in chunks) {
          try {
              // The second argument is false in speed mode and true otherwise. Both branches store
              // the returned map the same way.
              if (enableSpeedMode) map.putAll(RedHttpDnsMgr.getDomainsAddrsByName(chunk, false))
              else map.putAll(RedHttpDnsMgr.getDomainsAddrsByName(chunk, true))
          } catch (e: IOException) {
              XHSLog.w(TAG, "获取HTTPDNS结果失败，domains: $chunk  exception: $e")
          }
      }
      return map
  }

  /**
   * 清除caches缓存
   */
  fun clearCache() {
      caches.clear()
  }

  /**
   * 从cache中获取指定域名的ips
   */
  fun getCacheIps(domain: String): List<InetAddress> {
      // Gives an empty list, never null, for a domain that has no cache entry.
      return caches[domain] ?: listOf()
  }

  /**
   * 打印provider IP映射日志
   */
  private fun logProviderIps(domain: String, providerIpsMap: Map<DNSProvider, Set<InetAddress>>) {
      if (providerIpsMap.isEmpty()) {
          XHSLog.d(TAG, "域名($domain): 未从任何provider获取到IP")
      } else {
          val sb = StringBuilder("域名($domain)从各Provider获取的IP:\n")
          for ((provider, ips) in providerIpsMap) {
              // Addresses whose hostAddress is null are left out of the log line.
              val ipsStr = ips.mapNotNull { it.hostAddress }.joinToString(", ")
              sb.append("  ${provider.name}: [$ipsStr]\n")
          }
          XHSLog.d(TAG, sb.toString().trim())
      }
  }
  
  @TryCatchReviewed
  private fun parseIpList(ipList: List<String>?, source: String): Set<InetAddress> {
      // Returns an empty set for null or empty input. An entry that throws is logged and skipped,
      // so one bad string does not drop the rest.
      if (ipList.isNullOrEmpty()) return setOf()
      val result = mutableSetOf<InetAddress>()
      for (ip in ipList) {
          try {
              result.add(InetAddress.getByName(ip))
          } catch (e: IOException) {
              XHSLog.w(TAG, "解析$source IP失败，ip: $ip  exception: $e")
          }
      }
      return result
  }
  
  /**
   * 处理GSLB，包括调用getResultFromGSLB、解析GSLB IP、去重逻辑、宽松兜底等
   */
  @TryCatchReviewed
  private fun processGslb(
      domains: List<String>,
      enableSpeedMode: Boolean,
      ignoreSpeedTestDomainList: List<String> = listOf(),
      resultCollector: (domain: String, ips: Set<InetAddress>) -> Unit
  ) {
      try {
          // A null result or null data list ends the method without calling the collector for any
          // domain.
          val result = getResultFromGSLB(domains) ?: return
          val responseList = result.data ?: return
          for (response in responseList) {
              val domain = response.domain ?: continue
              // GSLB存在ip和backup_ip两种情况，需要都获取到
              val ips = parseIpList(response.ip, "GSLB") + parseIpList(response.backup_ip, "GSLB 备用")
              // 如果命中性能开关，这里使用域名名单调整测速的逻辑；未命中开关，使用兜底性能调整的逻辑
              val adjustedIps = if (enableSpeedMode && !ignoreSpeedTestDomainList.contains(domain)) {
                  ips
              } else {
                  val ipv4 = ips.firstOrNull { it is Inet4Address }
                  val ipv6 = ips.firstOrNull { it is Inet6Address }
                  linkedSetOf<InetAddress>().apply {
                      if (ipv4 != null) add(ipv4)
                      if (ipv6 != null) add(ipv6)
                  }.toSet()
              }
              resultCollector(domain, adjustedIps)
          }
      } catch (e: IOException) {
          XHSLog.w(TAG, "获取GSLB结果失败 exception: $e")
      }
  }

  /**
   * 处理HTTPDNS，包括调用getResultFromHTTPDNS、解析IP、性能开关、兜底逻辑等
   */
  @TryCatchReviewed
  private fun processHttpDns(
      domains: List<String>,
      enableSpeedMode: Boolean,
      ignoreSpeedTestDomainList: List<String> = listOf(),
      resultCollector: (domain: String, ips: Set<InetAddress>) -> Unit
  ) {
      try {
          val resultmap = getResultFromHTTPDNS(domains, enableSpeedMode)
          // Reports every domain the HTTPDNS map returned. A domain whose strings all fail to
          // parse is still passed on, with an empty set.
          for ((domain, ips) in resultmap) {
              var ipsList = parseIpList(ips, "HTTPDNS")
              // 如果命中性能开关，这里使用域名名单调整测速的逻辑；未命中开关，使用兜底性能调整的逻辑
              if (!enableSpeedMode || ignoreSpeedTestDomainList.contains(domain)) {
                  val ipv4 = ipsList.firstOrNull { it is Inet4Address }
                  val ipv6 = ipsList.firstOrNull { it is Inet6Address }
                  ipsList = linkedSetOf<InetAddress>().apply {
                      if (ipv4 != null) add(ipv4)
                      if (ipv6 != null) add(ipv6)
                  }.toSet()
              }
              resultCollector(domain, ipsList)
          }
      } catch (e: IOException) {
          XHSLog.w(TAG, "获取HTTPDNS结果失败 exception: $e")
      }
  }
  
  /**
   * 处理本地DNS
   */
  @TryCatchReviewed
  private fun processLocalDns(domains: List<String>, resultCollector: (domain: String, ips: Set<InetAddress>) -> Unit) {
      for (domain in domains) {
          try {
              // Each domain is looked up on its own. A lookup failure is logged and skipped, and
              // the remaining domains still resolve. The system resolver's order is kept.
              val ips = InetAddress.getAllByName(domain)
              val ipset = linkedSetOf<InetAddress>().apply { for (ip in ips) add(ip) }
              resultCollector(domain, ipset)
          } catch (e: IOException) {
              XHSLog.w(TAG, "获取本地DNS结果失败，domain: $domain exception: $e")
          }
      }
  }
  
  /**
   * 处理provider IPs，确保IPv6在前
   * 如果ips同时包含IPv4和IPv6，则只保留第一个IPv6放在最前，IPv4放在后面
   */
  private fun processProviderIps(ips: List<InetAddress>): List<InetAddress> {
      // Builds the candidate order for one provider before its quota is taken in the race.
      if (ips.isEmpty()) return ips
      
      val ipv4List = mutableListOf<InetAddress>()
      val ipv6List = mutableListOf<InetAddress>()
      
      for (ip in ips) {
          when (ip) {
              is Inet4Address -> ipv4List.add(ip)
              is Inet6Address -> ipv6List.add(ip)
              else -> { /* 其他类型，忽略 */ }
          }
      }
      
      // 只有当IPv4和IPv6同时存在时，才调整顺序
      return if (ipv4List.isNotEmpty() && ipv6List.isNotEmpty()) {
          // 将IPv6放在前一个，IPv4放在后面
          val result = mutableListOf<InetAddress>()
          // When both families are present, only the first IPv6 is kept, followed by every IPv4.
          // For example, [v4a, v6a, v4b, v6b] becomes [v6a, v4a, v4b]. The dropped IPv6 addresses
          // are not lost: speedDnsIpsWithProviderLimit adds them back as untested IPs.
          result.add(ipv6List[0]) // 只取前一个IPv6
          result.addAll(ipv4List)
          result
      } else {
          // A list with only one address family is returned unchanged, in its original order.
          ips
      }
  }
  
  /**
   * 按provider顺序处理域名列表
   * @param domains 要处理的域名列表
   * @param providers DNS provider列表
   * @param enableSpeedMode 是否启用测速
   * @param ignoreSpeedTestDomainList 忽略测速的域名列表
   * @param resultCollector 结果收集器 (provider, domain, ips) -> Unit
   */
  private fun processProviders(
      domains: List<String>,
      providers: List<DNSProvider>,
      enableSpeedMode: Boolean,
      ignoreSpeedTestDomainList: List<String> = listOf(),
      resultCollector: (provider: DNSProvider, domain: String, ips: Set<InetAddress>) -> Unit
  ) {
      // Providers run one after another in list order. A provider listed twice is queried twice.
      providers.forEach { provider ->
          when (provider) {
              DNSProvider.LOCAL -> {
                  val localDomains = domains.filterNot { domain ->
                      domain in ignoreLocalDomains
                  }
                  // When every domain is on the provider's ignore list, that provider is not
                  // called at all.
                  if (localDomains.isNotEmpty()) {
                      processLocalDns(localDomains) { domain, ips ->
                          resultCollector(provider, domain, ips)
                      }
                  }
              }
              DNSProvider.HTTPDNS -> {
                  val httpdnsDomains = domains.filterNot { domain ->
                      domain in ignoreHttpdnsDomains
                  }
                  if (httpdnsDomains.isNotEmpty()) {
                      processHttpDns(httpdnsDomains, enableSpeedMode, ignoreSpeedTestDomainList) { domain, ips ->
                          resultCollector(provider, domain, ips)
                      }
                  }
              }
              DNSProvider.GSLB -> {
                  val gslbDomains = domains.filterNot { domain ->
                      domain in ignoreGslbDomains
                  }
                  if (gslbDomains.isNotEmpty()) {
                      processGslb(gslbDomains, enableSpeedMode, ignoreSpeedTestDomainList) { domain, ips ->
                          resultCollector(provider, domain, ips)
                      }
                  }
              }
          }
      }
  }

  @TryCatchReviewed
  private fun speedDnsIpsWithProviderLimit(
    providerIpsMap: Map<DNSProvider, Set<InetAddress>>,
    providers: List<DNSProvider>,
    domain: String,
  ): List<InetAddress> {
      // Returns an empty list at once when no provider produced an IP.
      if (providerIpsMap.isEmpty()) return mutableListOf()
      
      val ipsNeedingSpeedTest = mutableListOf<InetAddress>()
      val ipsNeedingSpeedTestSet = hashSetOf<InetAddress>()
      
      // 按providers参数顺序处理provider，从每个provider中取指定数量放入ipsNeedingSpeedTest
      for (provider in providers) {
          val providerIps = providerIpsMap[provider] ?: continue
          // The when is exhaustive over the three providers, so a new DNSProvider value would have
          // to be added here as well.
          val limit = when (provider) {
              DNSProvider.LOCAL -> localSpeedCount
              DNSProvider.HTTPDNS -> httpdnsSpeedCount
              DNSProvider.GSLB -> gslbdnsSpeedCount
          }
          
          // 处理Provider IPs
          val processedProviderIps = processProviderIps(providerIps.toList())
          
          var taken = 0
          val providerIpsIterator = processedProviderIps.iterator()
          // An IP already taken from an earlier provider is skipped and does not use up this
          // provider's quota. For example, with LOCAL giving six IPv4 addresses and a limit of 4,
          // four are taken; an HTTPDNS IP that is already among those four is passed over, and the
          // next new one counts instead.
          while (taken < limit && ipsNeedingSpeedTest.size < totalSpeedCount && providerIpsIterator.hasNext()) {
              val ip = providerIpsIterator.next()
              if (ip !in ipsNeedingSpeedTestSet) {
                  ipsNeedingSpeedTest.add(ip)
                  ipsNeedingSpeedTestSet.add(ip)
                  taken++
              }
          }
      }
      
      // 收集未参与测速的IP（包括各provider中未被选中的IP）
      val ipsNotNeedingSpeedTest = mutableListOf<InetAddress>()
      // IPs not chosen for the race are collected in provider order, including the extra IPv6
      // addresses that processProviderIps dropped. Duplicates between providers are removed later
      // by the linked set.
      for (provider in providers) {
          val providerIps = providerIpsMap[provider] ?: continue
          for (ip in providerIps) {
              // 如果该IP未被选入测速列表（不在ipsNeedingSpeedTestSet中），则归为未参与测速
              if (ip !in ipsNeedingSpeedTestSet) {
                  ipsNotNeedingSpeedTest.add(ip)
              }
          }
      }
      
      // 在测速前打印日志，区分参与和未参与测速的IP
      XHSLog.d(TAG, "测速前($domain): 参与测速的IP ${ipsNeedingSpeedTest.mapNotNull { it.hostAddress }}")
      XHSLog.d(TAG, "测速前($domain): 未参与测速的IP ${ipsNotNeedingSpeedTest.mapNotNull { it.hostAddress }}")
      
      // 对ipsNeedingSpeedTest进行测速
      val speedResultIps = if (ipsNeedingSpeedTest.isNotEmpty()) {
          val speedHost = domain
          // Races TCP connects to port 80, with the domain as host. Failed attempts sort last
          // because they get Long.MAX_VALUE, and sortedBy keeps equal costs in their original
          // order.
          val resultIps = SpeedtestHelper.ipRacingByTcpConnect(
              ipsNeedingSpeedTest,
              80,
              speedHost,
              readTimeoutMs,
              connTimeoutMs,
              callTimeoutMs
          ).sortedBy { if (it.isExceptionOccurred) Long.MAX_VALUE else it.cost() }
          
          XHSLog.d(TAG, "测速后($domain): ${resultIps.joinToString(", ") { "${it.inetSocketAddress?.address?.hostAddress}(cost: ${it.cost()}ms, errorCode: ${it.errorCode})" }}")
          
          // Results without a socket address are dropped from the ranked list.
          resultIps.mapNotNull { it.inetSocketAddress?.address }
      } else {
          listOf()
      }
      
      // 合并测速后的IPs和未测速的IPs
      val finalResultIps = linkedSetOf<InetAddress>()
      // The final order is: raced IPs from fastest to slowest (failed ones at the end of that
      // group), then the untested IPs in provider order, each address appearing once.
      finalResultIps.addAll(speedResultIps)
      for (ip in ipsNotNeedingSpeedTest) {
          if (ip !in finalResultIps) {
              finalResultIps.add(ip)
          }
      }
      
      val resultList = finalResultIps.toList()
      XHSLog.d(TAG, "最终结果($domain): [${resultList.mapNotNull { it.hostAddress }.joinToString(", ")}]")
      return resultList
  }

  /**
   * 获取域名的IP列表;
   *
   * @param domain 域名
   * @param providers DNS提供商列表，默认是"本地DNS"，支持从多个provider中获取候选IP
   * @param enableSpeed 是否启用测速，默认是false，只有开启测速才能从多个provider中获取候选IP进行测速
   *
   * @return 推荐的IP列表
   */
  fun fetchDomainIps(
      domain: String,
      providers: List<DNSProvider> = listOf(DNSProvider.LOCAL),
      enableSpeed: Boolean = false
  ): List<InetAddress> {
      // 复用processProviders处理
      val providerIpsMap = hashMapOf<DNSProvider, Set<InetAddress>>()
      
      // Uses an empty ignore list, so for a single domain only enableSpeed decides whether a
      // provider's IPs are reduced to one per family. Empty provider answers are not stored.
      processProviders(listOf(domain), providers, enableSpeed, listOf()) { provider, _, ips ->
          if (ips.isNotEmpty()) {
              providerIpsMap[provider] = ips
          }
      }

      // 打印各provider的IP映射日志
      logProviderIps(domain, providerIpsMap)

      // 开启测速，按各provider的限额选取IP放入ipsNeedingSpeedTest参与测速；其他各provider的IP归为不参与测速，ipsNotNeedingSpeedTest
      if (enableSpeed) {
          return speedDnsIpsWithProviderLimit(providerIpsMap, providers, domain)
      } else {
          // 关闭测速，分别从providerIpsMap挨个合并，然后InetAddressUtils.getInetAddressByStack返回列表
          val allIps = linkedSetOf<InetAddress>()
          // Each address appears once in allIps even if more than one provider returned it.
          for (ips in providerIpsMap.values) {
              allIps.addAll(ips)
          }
          return InetAddressUtils.getInetAddressByStack(allIps.toList(), true)
      }
  }

  /**
   * 预取多个域名的IP：按providers依次获取IPs(去重合并)，经测速或InetAddressUtils.getInetAddressByStack处理后写入缓存并返回
   *
   * @param domains 域名集合
   * @param providers DNS提供商列表，默认是"本地DNS"
   * @param enableSpeed 是否启用测速，默认是false
   * @param ignoreSpeedDomainList 忽略测速的域名列表
   * @return 预取的IP地址映射表
   */
  @TryCatchReviewed
  fun prefetchDomainsIps(
      domains: List<String>,
      providers: List<DNSProvider> = listOf(DNSProvider.LOCAL),
      enableSpeed: Boolean = false,
      ignoreSpeedDomainList: List<String> = listOf()
  ): Map<String, List<InetAddress>> {
      // An overlapping call returns an empty map and leaves caches unchanged. The finally block
      // clears the flag on every exit path.
      if (!prefetchRunning.compareAndSet(false, true)) return mapOf()
      val result = hashMapOf<String, LinkedHashSet<InetAddress>>()
      try {
          val domainProviderIpsMap = hashMapOf<String, HashMap<DNSProvider, Set<InetAddress>>>()
          // Every non-empty provider answer is merged into the domain's combined set and also kept
          // per provider, for logging and for the per-provider quotas in the race.
          processProviders(domains, providers, enableSpeed, ignoreSpeedDomainList) { provider, domain, ips ->
              if (ips.isNotEmpty()) {
                  // 合并到结果集合
                  val domainSet = getOrCreateDomainSet(result, domain)
                  domainSet.addAll(ips)
                  // 存储provider映射，用于日志打印和测速
                  val providerMap = getOrCreateProviderMap(domainProviderIpsMap, domain)
                  // If a provider is listed twice, its later answer replaces the earlier one in
                  // the per-provider map, while the combined set keeps both.
                  providerMap[provider] = ips
              }
          }

          // 打印各域名的provider IP映射日志
          for ((domain, providerIpsMap) in domainProviderIpsMap) {
              logProviderIps(domain, providerIpsMap)
          }

          // 处理结果：性能开关
          var isFirstDomain = true
          for ((domain, domainIps) in result) {
              if (enableSpeed && domain !in ignoreSpeedDomainList) {
                  // 开启测速，按providers顺序从各provider中取相应数量（localSpeedCount/httpdnsSpeedCount/gslbdnsSpeedCount）放入ipsNeedingSpeedTest参与测速
                  val providerIpsMap = domainProviderIpsMap[domain] ?: hashMapOf()
                  // 使用speedDnsIpsWithProviderLimit处理测速逻辑
                  val speedIps = speedDnsIpsWithProviderLimit(providerIpsMap, providers, domain)
                  // The raced order replaces the merged set for this domain.
                  result[domain] = LinkedHashSet(speedIps)
              } else {
                  // 关闭测速，分别从providerIpsMap挨个合并，然后InetAddressUtils.getInetAddressByStack(返回列表)返回其列表
                  val allIps = linkedSetOf<InetAddress>()
                  allIps.addAll(domainIps)
                  // Only the first domain processed is passed true; every other domain is passed
                  // false.
                  val stackIps = InetAddressUtils.getInetAddressByStack(allIps.toList(), isFirstDomain)
                  result[domain] = LinkedHashSet(stackIps)
              }
              isFirstDomain = false
          }
          
          // 将结果存储到caches
          for ((domain, domainIps) in result) {
              // Only domains that received at least one IP are in result, so a domain that
              // resolved to nothing keeps its previous cache entry.
              caches[domain] = domainIps.toList()
          }

          val resultMap = mutableMapOf<String, List<InetAddress>>()
          for ((domain, ips) in result) {
              resultMap[domain] = ips.toList()
          }
          return resultMap
      } catch (e: IOException) {
          XHSLog.w(TAG, "预取域名IP失败 exception: $e")
          return mapOf()
      } finally {
          prefetchRunning.set(false)
      }
  }
  
  /**
   * 获取DoH结果
   * 
   * @param domain 域名
   * @param dohServerUrl DoH服务器URL
   * @param ipStack IP栈类型
   * @return IP地址列表
   */
  @TryCatchReviewed
  private fun queryDohSync(
      client: OkHttpClient,
      dohServerUrl: String,
      domain: String,
      ipStack: SupportIpStack
  ): List<String> {
      // An unparseable server URL gives an empty list without making any request.
      val parsed = dohServerUrl.toHttpUrlOrNull()
      val url = parsed?.newBuilder()
          ?.addQueryParameter("name", domain)
          ?.addQueryParameter("type", if (ipStack != SupportIpStack.IPv6Only) "A" else "AAAA")
          ?.build()
      if (url == null) return listOf()
      val request = Request.Builder()
          .url(url)
          .addHeader("Accept", "application/dns-json")
          .build()
      // use closes the response on every return path, including the early ones.
      client.newCall(request).execute().use { resp ->
          if (!resp.isSuccessful) {
              XHSLog.w(TAG, "DoH请求失败，domain: $domain, HTTP ${resp.code}")
              return listOf()
          }
          // A null body counts as no answer and returns an empty list.
          val body = resp.body?.string() ?: return listOf()
          val out = mutableListOf<String>()
          try {
              val root = JSONObject(body)
              // A response with no Answer array is treated as an empty answer, not as an error.
              val answers = root.optJSONArray("Answer") ?: JSONArray()
              for (i in 0 until answers.length()) {
                  val ans = answers.getJSONObject(i)
                  val t = ans.optInt("type")
                  // 1 and 28 are the DNS record types A and AAAA. Other records in the answer,
                  // such as CNAME entries, are skipped.
                  if (t == 1 || t == 28) {
                      val ip = ans.optString("data", "")
                      if (ip.isNotEmpty()) out.add(ip)
                  }
              }
              if (out.isNotEmpty()) {
                  XHSLog.d(TAG, "DoH解析结果 ($domain): ${out.joinToString(", ")}")
              } else {
                  XHSLog.d(TAG, "DoH未找到 $domain 的 IP 地址")
              }
          } catch (e: IOException) {
              XHSLog.w(TAG, "DoH解析响应失败，domain: $domain exception: $e")
              return listOf()
          } catch (e: JSONException) {
              XHSLog.w(TAG, "DoH解析响应失败，domain: $domain exception: $e")
              return listOf()
          }
          return out
      }
  }

/**
 * 便捷方法：同步解析多个域名的DoH结果
 *
 * @param domains 域名列表
 * @param dohUrl DoH服务器URL
 * @return 域名到IP字符串列表的映射
 */
@TryCatchReviewed
fun fetchDomainsResultFromDohSync(
    domains: List<String>,
    dohUrl: String = "https://dns.google/resolve"
): Map<String, List<String>> {
        // An empty domain list or an empty server URL returns an empty map without making any
        // request.
        if (domains.isEmpty() || dohUrl.isEmpty()) return mapOf()
        val result = hashMapOf<String, List<String>>()
        // 获取IP栈类型
        val ipStack = XYHttpDnsTool.getSupportIpStack(true)
        for (domain in domains) {
            try {
                // A failure for one domain is logged and the loop moves on. Domains that produce
                // no IPs are left out of the returned map.
                val ips = queryDohSync(dohClient,dohUrl, domain, ipStack)
                if (ips.isNotEmpty()) {
                    result[domain] = ips
                }
            } catch (e: IOException) {
                XHSLog.w(TAG, "DoH查询失败，domain: $domain exception: $e")
            }
        }
        return result
    }
}
