/*
 * Applies a server-pushed routing config and answers per-connection questions from OkHttp through
 * the ICloudBursting hooks. onConfigUpdateLock turns the config into per-domain HostIPEntity
 * records and per-path CloudBurstingValue records. It can reorder their IPs by speed-test scores,
 * then pushes the lists to XYGSLBDnsImpl. Only after that does it replace the repository contents
 * and notify the registered callbacks, first per host and then once with finish. The connection
 * hooks read only the repository. The singleton's per-host maps and lastSpeedTime carry state from
 * one config update to the next.
 */
package com.lorvodex.cloudbursting

import com.lorvodex.cloudbursting.entities.CloudBurstingEntity
import com.lorvodex.cloudbursting.entities.CloudBurstingKey
import com.lorvodex.cloudbursting.entities.CloudBurstingValue
import com.lorvodex.cloudbursting.entities.HostIPEntity
import com.lorvodex.cloudbursting.entities.toKey
import com.lorvodex.cny.CnyDegradeManager
import com.lorvodex.cny.CnyGslbDegradeBean
import com.lorvodex.net.dns.BackupDnsManager
import com.lorvodex.net.dns.XYGSLBDnsImpl
import com.lorvodex.skynet.Skynet
import com.lorvodex.skynet.interceptors.FailoverCronetInterceptor
import com.lorvodex.utils.annotation.TryCatchReviewed
import com.lorvodex.xhs.log.XHSLog
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.min
import okhttp3.Address
import okhttp3.Connection
import okhttp3.HttpUrl
import okhttp3.xhs.ICloudBursting
import okhttp3.xhs.IPFlag

/**
 * Only onConfigUpdateLock takes the object's monitor; the getters and setters below touch the same
 * maps without it.
 */
object CloudBurstingManager : ICloudBursting {

    // 使用https
    const val PROTOCOL = "https://"

    const val TAG = "CloudBurstingManager"

    /**
     * Holds the path-to-value and host-to-entity maps; onConfigUpdateLock replaces them in one
     * update call after all DNS caches are written.
     */
    private val repository = CloudBurstingRepository()

    /**
     * Stays -1 until an onConfigUpdateLock call runs to the end; an early return on null data or a
     * thrown exception leaves the previous time.
     */
    internal var configUpdateTime = -1L

    /**
     * A HashSet, so registering the same callback twice notifies it once; notification order is
     * not defined.
     */
    private val callbacks = HashSet<CloudBurstingManager.ConfigUpdatedCallBack>()

    /**
     * Holds the current config's default IPs in config order, written for every non-CDN domain
     * before any sorting; it is compared against lastPriorityIpMap on the next update.
     */
    private val priorityIpMap = LinkedHashMap<String, List<InetAddress>>() // domain -> priority ip list

    private val backupIpMap = LinkedHashMap<String, List<InetAddress>>() // domain -> backup ip list

    /**
     * Holds the favor list as sorted in the previous update; it is written only when gslb recovery
     * is enabled and is stored by reference, not copied.
     */
    private val lastPriorityIpMap = LinkedHashMap<String, List<InetAddress>>() // domain -> priority ip list

    private val lastBackupIpMap = LinkedHashMap<String, List<InetAddress>>() // domain -> backup ip list

    /**
     * Epoch milliseconds of the last speed-test window start; at -1 the first TTL_EXPIRE check
     * passes for any realistic clock value.
     */
    private var lastSpeedTime: Long = -1

    /**
     * Written only on the non-RacingController path with gslb recovery enabled; a host missing
     * here reads as false in getUpdateCacheFlag.
     */
    private var updateCacheFlag: MutableMap<String, Boolean> = LinkedHashMap() // domain -> update cache flag

    /**
     * Filled only when gslb recovery is enabled; getIfSpeedByHost reports false for a host that
     * was never written.
     */
    private var ifSpeedMap: MutableMap<String, Boolean> = LinkedHashMap() // domain -> ifSpeed

    private var destinationZoneMap: MutableMap<String, String?> = LinkedHashMap() // domain -> destinationZone

    /**
     * Tags a new connection's Address with the matched path and with whether the socket IP is one
     * of that path's primary IPs. For example, with path ips [A] and backups [B], a socket to A
     * gets PATH, while B or any other IP gets BASE.
     */
    override fun onPushNewConnection(connection: Connection) {
        val address = connection.route().address()
        val connAddress = connection.route().socketAddress().address
        // The flag is set by checkAndSetAddressCloudBursting during isConfigUpdatedForConnection,
        // so unmarked addresses are left untouched here.
        if (address.isCloudBurstingAddress()) {
            val value = repository.getAppropriateValue(address.pathUrl().toKey())
            if (value != null) {
                val pathIPList = value.ips.map { it.hostAddress }
                address.setConnectionPath(value.key.path)
                // The comparison is on hostAddress strings, and only value.ips counts, so a match
                // in backupIps still yields BASE.
                if (pathIPList.contains(connAddress.hostAddress)) {
                    address.setIPFlag(IPFlag.PATH)
                } else {
                    address.setIPFlag(IPFlag.BASE)
                }
            }
        }
    }

    /**
     * Returns true only when every argument is non-null and the socket IP string is in the
     * repository's favor list for the address's path key.
     */
    override fun isFavorInetAddress(address: Address?, socketInetAddress: InetAddress?): Boolean {
        if (address != null && socketInetAddress != null && socketInetAddress.hostAddress != null) {
            val favorIpList = getPathFavorIPStringList(address.pathUrl())
            return favorIpList.contains(socketInetAddress.hostAddress)
        } else {
            return false
        }
    }

    /**
     * Marks the address before querying the repository, so a later onPushNewConnection for this
     * address sees it as cloud bursting.
     */
    override fun isConfigUpdatedForConnection(address: Address): Boolean {
        checkAndSetAddressCloudBursting(address)
        return repository.isConfigUpdatedForConnection(
            address.pathUrl().toKey()
        )
    }

    override fun enableIPBasePooling(): Boolean {
        // A config without experimentalOptions leaves IP-based pooling on.
        return Skynet.getSkynetConfig().experimentalOptions?.enableIPBasePooling ?: true
    }

    override fun enable(): Boolean {
        return Skynet.getSkynetConfig().cloudBurstingConfig.enable
    }

    /**
     * Path-sorted favor IPs come first, then the address's own DNS answer is appended without
     * removing duplicates, so an IP can appear twice. Any exception, including one from the DNS
     * call, is rethrown as UnknownHostException with the original as cause.
     */
    @TryCatchReviewed
    @Throws(UnknownHostException::class)
    override fun lookup(address: Address, socketHost: String): List<InetAddress> {
        val ipList: MutableList<InetAddress> = ArrayList()
        try {
            val favorIps = getPathAllSortedIP(address.pathUrl())
            return ipList.apply {
                addAll(favorIps)
                val ips = address.dns().lookup(socketHost)
                addAll(ips)
            }
        } catch (e: Exception) {
            throw UnknownHostException(e.message).apply { initCause(e) }
        }

    }

    /**
     * The second argument is treated as the child and the connection's address as the parent; the
     * key comparison itself is done by isSubKeyOf.
     */
    override fun isSubAddress(connectionAddress: Address?, address: Address?): Boolean {
        if (connectionAddress != null && address != null) {
            val childKey = address.pathUrl().toKey()
            val parentKey = connectionAddress.pathUrl().toKey()
            return childKey.isSubKeyOf(parentKey)
        }
        return false
    }

    /**
     * For each host, onConfigUpdateLock calls either onSpeedTestFinish (RacingController tester)
     * or onParseDomainBackupFinish (other testers), and calls finish once after every host.
     */
    interface ConfigUpdatedCallBack {
        fun onSpeedTestFinish(host: String, racedIps: List<InetAddress>?, bgpIps: List<InetAddress>)
        fun onParseDomainBackupFinish(host: String, ips: List<InetAddress>)
        fun finish()
    }

    fun isTTLExpire(): Boolean {
        return repository.isTTLExpire()
    }

    fun getTTL(): Long {
        return repository.getTTL()
    }

    /**
     * Only ever sets the flag to true; an address that stops matching keeps its earlier mark.
     */
    private fun checkAndSetAddressCloudBursting(address: Address): Boolean {
        return if (isCloudBursting(address.pathUrl())) {
            address.setCloudBurstingAddress(true)
            true
        } else {
            false
        }
    }

    /**
     * True when the repository matches any value to the URL's key; the matching rule belongs to
     * getAppropriateValue.
     */
    fun isCloudBursting(url: HttpUrl): Boolean {
        return repository.getAppropriateValue(url.toKey()) != null
    }

    /**
     * 0 when no path matches, the same tag onConfigUpdateLock passes for host-level entries.
     */
    fun getCronetIsolateGroupTag(url: HttpUrl): Int {
        return repository.getAppropriateValue(url.toKey())?.cronetIsolateGroupTag
            ?: 0
    }

    fun getHostFavorIPStringList(url: HttpUrl): List<String> {
        return repository.getHostFavorIPList(url.host())
    }

    fun getPathFavorIPStringList(url: HttpUrl): List<String> {
        return repository.getPathFavorIPList(url.toKey())
    }

    fun getPathAllSortedIP(url: HttpUrl): List<InetAddress> {
        return repository.getPathAllSortedIP(url.toKey())
    }

    fun getHostAllSortedIP(host: String): List<InetAddress> {
        return repository.getHostAllSortedIP(host)
    }

    /**
     * An unknown host gets a new empty list that is not stored in the map.
     */
    fun getPriorityIpList(host: String): List<InetAddress> {
        return priorityIpMap[host] ?: ArrayList()
    }

    /**
     * The copy keeps this map in config order even though the same source list is also held by
     * HostIPEntity and by each path's domainIps.
     */
    fun setPriorityIpList(host: String, priorityIpList: List<InetAddress>) {
        val list: MutableList<InetAddress> = ArrayList()
        list.addAll(priorityIpList)
        priorityIpMap[host] = list
    }

    fun getBackupIpList(host: String): List<InetAddress> {
        return backupIpMap[host] ?: ArrayList()
    }

    fun setBackupIpList(host: String, backupIpList: List<InetAddress>) {
        val list: MutableList<InetAddress> = ArrayList()
        list.addAll(backupIpList)
        backupIpMap[host] = list
    }

    fun getLastPriorityIpList(host: String): List<InetAddress> {
        return lastPriorityIpMap[host] ?: ArrayList()
    }

    /**
     * Stores the caller's list itself; onConfigUpdateLock passes HostIPEntity.favorIPs after
     * sorting has replaced it with a new list.
     */
    fun setLastPriorityIpList(host: String, priorityIpList: List<InetAddress>) {
        lastPriorityIpMap[host] = priorityIpList
    }

    fun getLastBackupIpList(host: String): List<InetAddress> {
        return lastBackupIpMap[host] ?: ArrayList()
    }

    fun setLastBackupIpList(host: String, backupIpList: List<InetAddress>) {
        lastBackupIpMap[host] = backupIpList
    }

    fun getIfSpeedByHost(host: String): Boolean {
        return ifSpeedMap[host] == true
    }

    /**
     * A null zone from config and a host never seen both read as an empty string.
     */
    fun getDestinationZoneByHost(host: String): String {
        return destinationZoneMap[host] ?: ""
    }

    /**
     * Order is ignored: equal sizes plus every element of ipList being contained in the old list
     * gives true. For example, old [A,B] against new [B,A] is true, while [A,A] against [A,B] is
     * also true. A null ipList or a size mismatch is false, and two empty lists are true. Because
     * order is ignored, the unsorted config list can be compared with last round's sorted list.
     */
    fun isSamePriorityList(host: String, ipList: List<InetAddress>?): Boolean {
        val oldPriorityList = getLastPriorityIpList(host)
        if (ipList != null && oldPriorityList.size == ipList.size) {
            return oldPriorityList.run {
                for (index in this.indices) {
                    if (!this.contains(ipList[index])) {
                        return false
                    }
                }
                true
            }
        }
        return false
    }

    /**
     * Same order-insensitive size-and-containment check as isSamePriorityList, applied to the
     * backup snapshot.
     */
    fun isSameBackupList(host: String, ipList: List<InetAddress>?): Boolean {
        val oldBackupList = getLastBackupIpList(host)
        if (ipList != null && oldBackupList.size == ipList.size) {
            return oldBackupList.run {
                for (index in this.indices) {
                    if (!this.contains(ipList[index])) {
                        return false
                    }
                }
                true
            }
        }
        return false
    }

    /**
     * For the RacingController tester the flag comes from the speed tester, not from the local
     * map; any missing value means false.
     */
    fun getUpdateCacheFlag(speedTesterName: String?, host: String): Boolean {
        if (speedTesterName == "RacingController") {
            return Skynet.speedTester?.getUpdateCacheFlag(host) ?: false
        }
        return updateCacheFlag[host] ?: false
    }

    fun addConfigUpdatedCallBack(callBack: CloudBurstingManager.ConfigUpdatedCallBack) {
        callbacks.add(callBack)
    }

    /**
     * Orders a host's cached IPs by the tester's racing result type. For example, with favor [A]
     * and backup [B], "priority+backup" gives [A,B] and "backup+priority" gives [B,A]. "racing"
     * and "partial_list" return the raced list, or empty without racing data. No tester, a null
     * type or an unknown type falls back to favor followed by backup.
     */
    fun getGslbCacheResult(
        domain: String,
        entity: HostIPEntity,
        allRacingIps: List<InetAddress>?
    ): List<InetAddress> {
        return when (Skynet.speedTester?.getRacingResultType(domain)) {
            "priority+backup" -> {
                entity.favorIPs + entity.backupIPs
            }
            "backup+priority" -> {
                entity.backupIPs + entity.favorIPs
            }
            "racing", "partial_list" -> {
                allRacingIps ?: emptyList()
            }
            null -> {
                entity.favorIPs + entity.backupIPs
            }
            else -> {
                entity.favorIPs + entity.backupIPs
            }
        }
    }

    fun getColdStartCache(
        domain: String,
        entity: HostIPEntity,
        allRacingIps: List<InetAddress>?
    ): List<InetAddress> {
        // Experiment ids 100 and 101 override the type-based choice; every other id, including
        // null when no tester exists, delegates to getGslbCacheResult.
        return when (Skynet.speedTester?.getExpId()) {
            100 -> {
                allRacingIps ?: emptyList()
            }
            101 -> {
                emptyList()
            }
            else -> {
                getGslbCacheResult(domain, entity, allRacingIps)
            }
        }
    }

    /**
     * Only TTL_EXPIRE is rate-limited, and every other source returns true. With racingTTL 600 the
     * window is 600000 ms: a call 300000 ms after lastSpeedTime returns false, while one 600000 ms
     * after returns true and moves lastSpeedTime to now.
     */
    fun checkTimeLimiterStatus(source: Source, racingTTL: Long): Boolean {
        if (source == Source.TTL_EXPIRE) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastSpeedTime >= racingTTL * 1000) {
                lastSpeedTime = currentTime
                return true
            } else {
                return false
            }
        }
        return true
    }

    /**
     * Runs in phases: parse config into newHostMap and newMap, optionally sort by speed scores,
     * write host and path DNS caches, replace the repository, then drain connections and notify
     * callbacks per host. The monitor keeps two config updates from interleaving. If
     * InetAddress.getByName throws on a config address, the method exits before the repository
     * update, while the per-domain maps already written for earlier items keep their new values.
     */
    @Synchronized
    @TryCatchReviewed
    @Throws(UnknownHostException::class)
    fun onConfigUpdateLock(entity: CloudBurstingEntity, source: Source = Source.UNKNOWN) {
        XHSLog.w(TAG, "$source, onConfigUpdateLock: $entity")
        if (entity.data == null) return
        val gslbRecoveryEnable = Skynet.speedTester?.getGslbRecoveryEnable() ?: false
        var status = false
        // 600 seconds is used without a tester; checkTimeLimiterStatus multiplies it by 1000.
        val racingTTL = Skynet.speedTester?.getRacingTTL() ?: 600L
        val speedTesterName = Skynet.speedTester?.getSpeedTesterName()

        val entityList = entity.data
        // Starts at the configured minimum and can only go down, through positive item and default
        // TTLs.
        var minTTL = Skynet.getSkynetConfig().cloudBurstingConfig.minTTL
        val racingHostMap = LinkedHashMap<String, HashSet<InetAddress>>() //开测的host map, host : set<IPs>
        val newMap = ConcurrentHashMap<CloudBurstingKey, CloudBurstingValue>() //path - cloudbursting Map
        val newHostMap = ConcurrentHashMap<String, HostIPEntity>() //domain - HostIPEntity(IP + backUpIP)
        val degradeGslbList = mutableListOf<CnyGslbDegradeBean>()

        // While this is true, speed testing is skipped entirely and the later cache and drain
        // steps take their non-racing branches.
        val isAtCnyLiveBroadcast = CnyDegradeManager.atCnyLiveBroadcast()
        for (item in entityList) {
            // Entries without a domain are skipped entirely, including the backup DNS update.
            val domain = item.domain ?: continue
            item.defaultValue?.let {
                // This runs before the CDN check, so CDN domains still refresh the backup DNS
                // cache; a null ip list yields an empty list.
                BackupDnsManager.updateBackupCache(domain, it.ip.toInetAddresses())
            }
            // 其余域名无需进行下面冗余操作
            if (item.isCdnDomain == true) {
                // CDN domains get no host entity, no path values and no degrade bean.
                continue
            }
            // The same set object is placed in racingHostMap, so IPs added to it later, including
            // path IPs, are part of that host's speed test.
            val domainIPSet = HashSet<InetAddress>()
            // With recovery enabled only domains flagged ifSpeedtest are raced; otherwise every
            // non-CDN domain is.
            if (gslbRecoveryEnable) {
                ifSpeedMap[domain] = item.ifSpeedtest
                destinationZoneMap[domain] = item.destinationZone
                // 是否是开测的域名
                if (item.ifSpeedtest) {
                    racingHostMap[domain] = domainIPSet
                }
            } else {
                racingHostMap[domain] = domainIPSet
            }
            //Min TTL 获取
            if (item.ttl > 0) {
                // Non-positive TTLs are ignored. For example, a config minimum of 300 and an item
                // ttl of 120 give 120.
                minTTL = min(minTTL, item.ttl)
            }
            //获取域名默认IP
            val domainIPList = ArrayList<InetAddress>()
            val domainBackUpIPList = ArrayList<InetAddress>()
            item.defaultValue?.let {
                domainIPList.addAll(
                    it.ip?.map { addr ->
                        InetAddress.getByName(addr)
                    } ?: mutableListOf()
                )
                domainBackUpIPList.addAll(
                    it.backupIp?.map { addr ->
                        InetAddress.getByName(addr)
                    } ?: mutableListOf()
                )
                if (it.ttl > 0) {
                    minTTL = min(minTTL, it.ttl)
                }
            }
            domainIPSet.addAll(domainIPList)
            domainIPSet.addAll(domainBackUpIPList)
            // The same domainIPList object also goes into HostIPEntity and into each path's
            // domainIps; later sorting assigns new lists, so these stop sharing once sorted.
            setPriorityIpList(domain, domainIPList) // 默认值优先级
            setBackupIpList(domain, domainBackUpIPList) // 默认值被切
            newHostMap[domain] = HostIPEntity(domainIPList, domainBackUpIPList)
            item.paths?.forEach { pathItem ->
                val ips = ArrayList(
                    (pathItem.ip?.map { addr ->
                        InetAddress.getByName(addr)
                    } ?: mutableListOf())
                )
                val backupIPs = ArrayList(
                    (pathItem.backupIp?.map { addr ->
                        InetAddress.getByName(addr)
                    }
                        ?: mutableListOf())
                )

                // One new tag is shared by every path string of this pathItem, but only when the
                // pathItem lists at least one path and the key is new.
                var childGroupId: Int = 0
                if (pathItem.path != null && pathItem.path.isNotEmpty()) {
                    // 这个Path有IP信息下发，负责分配一个独立的ID给HttpClient
                    childGroupId =
                        CloudBurstingValue.generateIsolatedGroupTag()
                }
                // An unparsable domain-plus-path is logged, and return@forEach skips only that
                // path string.
                pathItem.path?.forEach { pathString ->
                    val url: HttpUrl? = try {
                        HttpUrl.get(PROTOCOL + domain + pathString)
                    } catch (e: Exception) {
                        XHSLog.e(TAG, e)
                        null
                    }
                    if (url == null) {
                        return@forEach
                    }
                    val key = CloudBurstingKey(url.host(), url.encodedPath())
                    // The lookup sees the previous config, because the repository is replaced only
                    // after all items are processed.
                    val oldValue = repository.get(key)
                    val value = if (oldValue != null) {
                        // 与之前相同key的Value继承之前的groupId
                        CloudBurstingValue(key, oldValue.cronetIsolateGroupTag)
                    } else {
                        CloudBurstingValue(key, childGroupId)
                    }

                    // Path IPs are added to the domain's race set, so their scores are available
                    // when sorting path lists.
                    domainIPSet.addAll(ips)
                    domainIPSet.addAll(backupIPs)

                    // The ips and backupIPs lists are shared by all path strings of this pathItem
                    // until sorting gives each value its own list.
                    value.ips = ips
                    value.backupIps = backupIPs

                    value.domainIps = domainIPList
                    value.domainBackUpIps = domainBackUpIPList

                    // A later path string that normalizes to the same key overwrites the earlier
                    // value in this update.
                    newMap[key] = value
                    /// --- Cronet - 更新ConnectionPool逻辑
                    val addressArr = ArrayList<String>(ips.map { it -> it.hostAddress })
                    XHSLog.w(TAG, "${value.cronetIsolateGroupTag}, Cronet Path-Drop: $addressArr")
                    // Called once per path with the value's tag, the path's primary IP strings in
                    // config order, and the host.
                    Skynet.engine?.d(
                        value.cronetIsolateGroupTag,
                        addressArr,
                        url.host()
                    )
                }
            }

            // A negative discardLevel builds no bean; for duplicate paths in discardValue, the
            // last rate wins.
            if (item.discardLevel >= 0) {
                val pathDiscardRate = mutableMapOf<String, Int>()
                item.discardValue?.forEach {
                    pathDiscardRate[it.path] = it.discardRate
                }
                degradeGslbList.add(
                    CnyGslbDegradeBean(
                        domain,
                        item.discardLevel,
                        pathDiscardRate
                    )
                )
            }
        }
        // The degrade list is replaced only when this config produced at least one bean; otherwise
        // the previous beans stay.
        if (degradeGslbList.isNotEmpty()) {
            CnyDegradeManager.gslbDegradeBeanList.clear()
            CnyDegradeManager.gslbDegradeBeanList.addAll(degradeGslbList)
        }
        repository.updateMinTTL(minTTL)
        // Only these two sources restart the window checked by checkTimeLimiterStatus; TTL_EXPIRE
        // advances it inside that check instead.
        if (source == Source.LAUNCH || source == Source.NET_CHANGE) {
            // 应用冷启动或网络切换时，更新测速刷新有效期的起始时间
            lastSpeedTime = System.currentTimeMillis()
            XHSLog.d(TAG, "source = $source, update lastSpeedTime = $lastSpeedTime")
        }

        // host -> 按竞速结果排序后的IP
        val racingResult = ConcurrentHashMap<String, List<InetAddress>>()
        // racingResult is filled only on the RacingController path. A host with no entry there
        // makes the later cache, drain and callback steps fall back to the favor and backup lists.
        if (!isAtCnyLiveBroadcast) {
            if (Skynet.getSkynetConfig().cloudBurstingConfig.enableSpeedTest) {
                //speedTesterName不为RacingController时，按host逐个测速
                if (speedTesterName == "RacingController") {
                    // Each host maps IPs to scores, and lower scores sort first. IPs without a
                    // score compare as Int.MAX_VALUE and, since sortedWith is stable, keep their
                    // config order at the end. For example, A→30, B→10 and C unscored give
                    // [B,A,C].
                    Skynet.speedTester?.syncRacingV2(source)?.let { hostResult ->
                        for ((host, ipResults) in hostResult) {
                            XHSLog.w(
                                TAG,
                                "SpeedVersion: ${speedTesterName}, Before Racing host: $host, favorIps = ${
                                    newHostMap[host]?.favorIPs
                                }, backupIps = ${newHostMap[host]?.backupIPs}"
                            )
                            for ((hostKey, hostIPEntity) in newHostMap) {
                                if (hostKey == host) {
                                    hostIPEntity.favorIPs = hostIPEntity.favorIPs.sortedWith(
                                        Comparator { addressA, addressB ->
                                            compareValues(
                                                ipResults[addressA] ?: Int.MAX_VALUE,
                                                ipResults[addressB] ?: Int.MAX_VALUE
                                            )
                                        })
                                    hostIPEntity.backupIPs =
                                        hostIPEntity.backupIPs.sortedWith(
                                            Comparator { addressA, addressB ->
                                                compareValues(
                                                    ipResults[addressA] ?: Int.MAX_VALUE,
                                                    ipResults[addressB] ?: Int.MAX_VALUE
                                                )
                                            })
                                }
                            }

                            // racingResult holds only the IPs that have a score, ordered by score,
                            // so it can be shorter than favor plus backup.
                            ipResults.let { resultMap ->
                                // sorted by resultMap value
                                racingResult[host] =
                                    resultMap.keys.sortedWith(
                                        Comparator { addressA, addressB ->
                                            compareValues(
                                                resultMap[addressA] ?: Int.MAX_VALUE,
                                                resultMap[addressB] ?: Int.MAX_VALUE
                                            )
                                        })
                            }

                            XHSLog.w(
                                TAG,
                                "SpeedVersion: ${speedTesterName}, After Racing host: $host, favorIps = ${
                                    newHostMap[host]?.favorIPs
                                }, backupIps = ${newHostMap[host]?.backupIPs}, racingResult = ${racingResult[host]}"
                            )
                        }
                    }
                } else {
                    if (gslbRecoveryEnable) {
                        // Computed once for the whole update; a true result also moves
                        // lastSpeedTime, so the next TTL_EXPIRE update starts a new window.
                        status = checkTimeLimiterStatus(source, racingTTL)
                        XHSLog.d(TAG, "status = $status")
                    }
                    for ((host, ipSet) in racingHostMap) {
                        if (gslbRecoveryEnable) {
                            // A host is raced when the window allows it or when its current config
                            // lists differ, as sets, from last round's snapshot. Otherwise its
                            // flag becomes false and racing is skipped, but the host still goes
                            // through the cache and callback loops below.
                            if (status || !isSamePriorityList(host, getPriorityIpList(host)) || !isSameBackupList(host, getBackupIpList(host))) {
                                updateCacheFlag[host] = true
                            } else {
                                XHSLog.d(TAG, "speedTesterName: $speedTesterName, domain: $host, won't speedtest and won't update cache")
                                updateCacheFlag[host] = false
                                continue
                            }
                        }

                        // syncRacing gets the full set of default and path IPs collected for this
                        // host and returns IP-to-score results used for all sorts below.
                        Skynet.speedTester?.syncRacing(host, ipSet)?.let { ipResults ->
                            // sorted by ipResults value
                            XHSLog.w(
                                TAG,
                                "SpeedVersion: ${speedTesterName}, Before-Host $host Sort -> ${
                                    newHostMap[host]?.favorIPs
                                },${newHostMap[host]?.backupIPs}"
                            )
                            for ((hostKey, hostIPEntity) in newHostMap) {
                                if (hostKey == host) {
                                    hostIPEntity.favorIPs = hostIPEntity.favorIPs.sortedWith(
                                        Comparator { addressA, addressB ->
                                            compareValues(
                                                ipResults[addressA] ?: Int.MAX_VALUE,
                                                ipResults[addressB] ?: Int.MAX_VALUE
                                            )
                                        })
                                    hostIPEntity.backupIPs =
                                        hostIPEntity.backupIPs.sortedWith(
                                            Comparator { addressA, addressB ->
                                                compareValues(
                                                    ipResults[addressA] ?: Int.MAX_VALUE,
                                                    ipResults[addressB] ?: Int.MAX_VALUE
                                                )
                                            })
                                }
                            }
                            XHSLog.w(
                                TAG,
                                "SpeedVersion: ${speedTesterName}, After-Host $host Sort -> ${
                                    newHostMap[host]?.favorIPs
                                },${newHostMap[host]?.backupIPs}"
                            )
                            // Path Sort
                            for ((pathKey, pathValue) in newMap) {
                                // Every path of this host has all four of its lists reordered with
                                // the host's scores, so the path cache below follows speed order.
                                if (pathKey.host == host) {
                                    XHSLog.w(
                                        TAG,
                                        "SpeedVersion: ${speedTesterName}, Before-Path ${pathKey.path} Sort -> ${pathValue.ips},${pathValue.backupIps},${pathValue.domainIps},${pathValue.domainBackUpIps}"
                                    )
                                    pathValue.domainIps =
                                        pathValue.domainIps.sortedWith(
                                            Comparator { addressA, addressB ->
                                                compareValues(
                                                    ipResults[addressA] ?: Int.MAX_VALUE,
                                                    ipResults[addressB] ?: Int.MAX_VALUE
                                                )
                                            })
                                    pathValue.domainBackUpIps =
                                        pathValue.domainBackUpIps.sortedWith(
                                            Comparator { addressA, addressB ->
                                                compareValues(
                                                    ipResults[addressA] ?: Int.MAX_VALUE,
                                                    ipResults[addressB] ?: Int.MAX_VALUE
                                                )
                                            })
                                    pathValue.ips = pathValue.ips.sortedWith(
                                        Comparator { addressA, addressB ->
                                            compareValues(
                                                ipResults[addressA] ?: Int.MAX_VALUE,
                                                ipResults[addressB] ?: Int.MAX_VALUE
                                            )
                                        })
                                    pathValue.backupIps = pathValue.backupIps.sortedWith(
                                        Comparator { addressA, addressB ->
                                            compareValues(
                                                ipResults[addressA] ?: Int.MAX_VALUE,
                                                ipResults[addressB] ?: Int.MAX_VALUE
                                            )
                                        })
                                    XHSLog.w(
                                        TAG,
                                        "SpeedVersion: ${speedTesterName}, After-Path ${pathKey.path} Sort -> ${pathValue.ips},${pathValue.backupIps},${pathValue.domainIps},${pathValue.domainBackUpIps}"
                                    )
                                }
                            }
                        }
                    }
                }
                // Snapshots are taken after sorting, on both tester paths; a host that was not
                // raced stores its config order.
                if (gslbRecoveryEnable) {
                    for ((host, hostIPEntity) in newHostMap) {
                        setLastPriorityIpList(host, hostIPEntity.favorIPs)
                        setLastBackupIpList(host, hostIPEntity.backupIPs)
                    }
                }
            }
        }
        //Host域名的IP解析更新
        for ((host, hostIPEntity) in newHostMap) {
            // Builds a list for the host DNS cache with duplicates removed, keeping the first
            // occurrence of each IP and preserving order.
            val hostIPs = ArrayList<InetAddress>()
            val flag = getUpdateCacheFlag(speedTesterName, host)

            // With gslb recovery enabled and a false flag, hostIPs stays empty and the cache is
            // still updated with that empty list.
            if (!isAtCnyLiveBroadcast && speedTesterName == "RacingController") {
                val ipList = getGslbCacheResult(host, hostIPEntity, racingResult[host])
                if (gslbRecoveryEnable) {
                    if (flag) {
                        ipList?.let {
                            for (i in ipList) {
                                if (!hostIPs.contains(i)) {
                                    hostIPs.add(i)
                                }
                            }
                        } ?: let {
                            for (i in hostIPEntity.favorIPs) {
                                if (!hostIPs.contains(i)) {
                                    hostIPs.add(i)
                                }
                            }

                            for (i in hostIPEntity.backupIPs) {
                                if (!hostIPs.contains(i)) {
                                    hostIPs.add(i)
                                }
                            }
                        }
                    }
                } else {
                    ipList?.let {
                        for (i in ipList) {
                            if (!hostIPs.contains(i)) {
                                hostIPs.add(i)
                            }
                        }
                    }
                }
            } else if (gslbRecoveryEnable) {
                // Other testers or broadcast mode: favor then backup are used only when the flag
                // is set, so an unflagged host gets an empty list.
                if (flag) {
                    for (i in hostIPEntity.favorIPs) {
                        if (!hostIPs.contains(i)) {
                            hostIPs.add(i)
                        }
                    }
                    for (i in hostIPEntity.backupIPs) {
                        if (!hostIPs.contains(i)) {
                            hostIPs.add(i)
                        }
                    }
                }
            } else {
                // Without recovery every host always gets favor followed by backup.
                for (i in hostIPEntity.favorIPs) {
                    if (!hostIPs.contains(i)) {
                        hostIPs.add(i)
                    }
                }
                for (i in hostIPEntity.backupIPs) {
                    if (!hostIPs.contains(i)) {
                        hostIPs.add(i)
                    }
                }
            }

            XHSLog.d(TAG, "speedTesterName: $speedTesterName, host: $host, updateFlag: $flag, hostIPs: $hostIPs")
            XYGSLBDnsImpl.updateCache(host, "", hostIPs)
        }

        //Path的IP解析更新
        for ((pathKey, pathValue) in newMap) {
            // Path cache order is path primary, path backup, domain default, then domain backup,
            // with duplicates removed. For example, ips [A], backups [B] and domainIps [C,A] give
            // [A,B,C]. No update flag applies here.
            val pathIPs = ArrayList<InetAddress>()
            for (i in pathValue.ips) {
                if (!pathIPs.contains(i)) {
                    pathIPs.add(i)
                }
            }
            for (i in pathValue.backupIps) {
                if (!pathIPs.contains(i)) {
                    pathIPs.add(i)
                }
            }
            for (i in pathValue.domainIps) {
                if (!pathIPs.contains(i)) {
                    pathIPs.add(i)
                }
            }
            for (i in pathValue.domainBackUpIps) {
                if (!pathIPs.contains(i)) {
                    pathIPs.add(i)
                }
            }

            // Both cache loops finish before the repository is replaced, so a DNS lookup can see
            // new IPs while the connection hooks still read the old config.
            XYGSLBDnsImpl.updateCache(pathKey.host, pathKey.path, pathIPs)
        }

        // Repository更新
        repository.update(newMap, newHostMap)

        // 按Host排空连接，并通知回调
        for ((host, value) in newHostMap) {
            // The RacingController path picks the IP list by racing result type. "racing" and
            // "partial_list" use only the top raced IP, while a null or unknown type uses an empty
            // list.
            if (!isAtCnyLiveBroadcast && Skynet.speedTester?.getSpeedTesterName() == "RacingController") {
                val raceType = Skynet.speedTester?.getRacingResultType(host)
                var switchIPList = when (raceType) {
                    "priority+backup" -> {
                        value.favorIPs.map { it -> it?.hostAddress }
                    }
                    "backup+priority" -> {
                        value.backupIPs.map { it -> it?.hostAddress }
                    }
                    "racing", "partial_list" -> {
                        // 取竞速结果中的第一个IP
                        racingResult[host]?.firstOrNull()?.let { listOf(it.hostAddress) } ?: emptyList<String?>()
                    }
                    null -> {
                        XHSLog.w(TAG, "racing type: $raceType, won't drain connections")
                        emptyList<String?>()
                    }
                    else -> {
                        XHSLog.w(TAG, "racing type: $raceType, won't drain connections")
                        emptyList<String?>()
                    }
                }
                XHSLog.d(TAG, "host: $host, racing type: $raceType, switchIps = $switchIPList")
                // Called even when the list is empty, with tag 0 for the host-level entry.
                Skynet.engine?.d(0, switchIPList, host)
                // The failover state for the host is reset with the same list that was passed to
                // the engine.
                FailoverCronetInterceptor.resetSpecifiedDomainStatus(host, 1, switchIps = switchIPList)
                // Tracking runs only with racing data, and it reports the type-based
                // getGslbCacheResult list, not getColdStartCache.
                if (racingResult[host] != null) {
                    val coldStartCache = getGslbCacheResult(host, value, racingResult[host])
                    Skynet.speedTester?.trackRacingResult(
                        source.toString(),
                        host,
                        racingResult[host],
                        switchIPList,
                        coldStartCache
                    )
                }
            } else {
                /// --- Cronet - 更新ConnectionPool逻辑
                val addressArr = ArrayList<String>(value.favorIPs.map { it -> it.hostAddress })
                // Only the sorted favor IPs are passed here; backup IPs are left out.
                XHSLog.w(TAG, "0, Cronet ${host} Host-Drop: $addressArr")

                Skynet.engine?.d(
                    0,
                    addressArr,
                    host
                )

                FailoverCronetInterceptor.resetSpecifiedDomainStatus(host, 1, switchIps = addressArr)
            }

            // Cleared per host after the drain step and before callbacks, regardless of tester or
            // broadcast state.
            Skynet.speedTester?.cleanLastRacingCache(host)
            callbacks.forEach { callBack ->
                if (speedTesterName == "RacingController") {
                    // Computed per callback, so every registered callback receives an equal list;
                    // experiment 101 makes it empty.
                    val coldStartCache = getColdStartCache(host, value, racingResult[host])
                    if (gslbRecoveryEnable) {
                        // For the RacingController tester this flag is read from the speed tester
                        // rather than updateCacheFlag.
                        if (getUpdateCacheFlag(speedTesterName, host)) {
                            if (racingResult[host] != null) {
                                XHSLog.d(TAG, "speedTesterName: $speedTesterName, domain: $host, update racing cache")
                                // With racing data the cold-start list is sent; without it the
                                // favor list is sent in its current order.
                                callBack.onSpeedTestFinish(host, coldStartCache, value.backupIPs)
                            } else {
                                XHSLog.d(TAG, "speedTesterName: $speedTesterName, domain: $host, direct update cache")
                                callBack.onSpeedTestFinish(host, value.favorIPs, value.backupIPs)
                            }
                        } else {
                            XHSLog.d(
                                TAG,
                                "speedTesterName: $speedTesterName, domain: $host, 竞速有效期内，且iplist未变化，不更新缓存"
                            )
                        }
                    } else {
                        // Without recovery every host is reported, even when coldStartCache is
                        // empty.
                        callBack.onSpeedTestFinish(host, coldStartCache, value.backupIPs)
                    }
                } else {
                    // Other testers report only the backup IPs; with recovery enabled they are
                    // reported only for hosts whose flag was set.
                    if (gslbRecoveryEnable) {
                        if (getUpdateCacheFlag(speedTesterName, host)) {
                            callBack.onParseDomainBackupFinish(host, value.backupIPs)
                            XHSLog.d(TAG, "speedTesterName: $speedTesterName, domain: $host, update cache")
                        }
                    } else {
                        callBack.onParseDomainBackupFinish(host, value.backupIPs)
                    }
                }
            }
        }
        // Runs once per callback after all hosts, even when the config produced no hosts.
        callbacks.forEach {
            it.finish()
        }
        // Set last, so it records only a run that got through every step.
        this.configUpdateTime = System.currentTimeMillis()
    }

    /**
     * Null or empty input gives an empty list; otherwise each string is resolved with
     * InetAddress.getByName, and the first failure throws UnknownHostException.
     */
    @Throws(UnknownHostException::class)
    private fun List<String>?.toInetAddresses(): List<InetAddress> {
        if (this == null || this.isEmpty()) {
            return emptyList()
        }
        return this.map { addr -> InetAddress.getByName(addr) }
    }
}
