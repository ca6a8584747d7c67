/*
 * Keeps the long-link server address configuration: it parses the config service's JSON, stores
 * host-to-address lists and per-channel ports and hosts, and pushes address changes to the
 * long-link layer. start() reloads the last saved response with cache=true, then in the main
 * process schedules dnsTask. It also re-schedules dnsTask when the app returns to the foreground.
 * Fresh responses go through parseConfigResponse with cache=false, which also saves them under a
 * key chosen by useV2Config. The V1 and V2 formats differ: V1 carries separate domestic and
 * overseas hosts, while V2 carries a single host with its IPs.
 */
package app.longlink

import app.annotation.ExecutionMode
import logging.LogCategory
import logging.LogLevel
import logging.Logger2
import com.lorvodex.xhs.xhsstorage.XhsKV
import io.reactivex.Observable
import com.lorvodex.longlink.GlobalContext
import com.lorvodex.longlink.LongLink
import com.lorvodex.longlink.remote.LongLinkProxy
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.http.GET
import retrofit2.http.Query
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * 长连接DNS服务
 */
object LongLinkDns {

    /**
     * The value is passed as the mode argument of changeServerAddress.
     */
    enum class ReconnectMode(val value: Int) {
        DEBUG(-1),
        NEXT(0),
        IMMEDIATELY(1)
    }

    /**
     * Stored per channel in ipConfigs, and only by the V1 parsing path.
     */
    data class IPConfig(
        val port: Short = 443,
        val chost: String = "longlink-cn.example",
        val ohost: String = "longlink-global.example"
    )

    /**
     * The V1 endpoint also sends user and device ids; the V2 endpoint sends only domain and
     * protocols.
     */
    interface ConfigApi {
        @GET("/api/sns/celestial/connect/config")
        @ExecutionMode(mode = 1)
        fun fetchConfig(
            @Query("domain") domain: String,
            @Query("protocols") protocol: String,
            @Query("user_id") userId: String,
            @Query("device_id") deviceId: String
        ): Observable<ResponseBody>

        @GET("/api/sns/celestial/v2/connect/config")
        @ExecutionMode(mode = 1)
        fun fetchConfigV2(
            @Query("domain") domain: String,
            @Query("protocols") protocol: String
        ): Observable<ResponseBody>
    }

    // 查询任务
    val dnsTask = DnsQueryTask()

    // 定时任务
    var scheduledTask: ScheduledFuture<*>? = null

    // IP配置
    val ipConfigs = ConcurrentHashMap<String, IPConfig>()

    // 域名地址
    val hostAddresses = ConcurrentHashMap<String, ArrayList<String>>()

    // DNS TTL
    var dnsTtl = 300L

    // 前后台信号
    var isForeground = true

    // 地理位置
    var geoCode = "CN"

    // 缓存Key, 读取配置前根据DNS版本决定是否需要切换
    var useV2Config: Boolean = false

    /**
     * 获取域名地址
     */
    fun getAddresses(host: String): ArrayList<String> {
        // Outside the long-link process, with the DNS switch on, the answer comes from
        // hostAddresses filled by parsing, and an unknown host gives a new empty list. Otherwise
        // the lookup goes to initInfo.
        return GlobalContext.run {
            if (!isLongLinkProcess && dnsSwitch) {
                hostAddresses.getOrDefault(host, arrayListOf())
            } else {
                initInfo.getAddress(host)
            }
        }
    }

    /**
     * With cache=true the V1 branch skips address switching and nothing is saved, but the V2
     * branch still switches. A missing required key throws and is only logged. Entries handled
     * before the failure stay applied, and the response is not saved.
     */
    fun parseConfigResponse(response: String, cache: Boolean) {
        try {
            val result = JSONObject(response)
            val success = result.optBoolean("success", false) // 是否成功
            val code = result.optInt("code", -1) // 错误码
            val msg = result.optString("msg", "") // 错误消息

            // 请求成功
            if (success && code == 0) {
                val data = result.getJSONObject("data") // 解析data
                // Falls back to GlobalContext.dnsRefreshTTL when the response has no ttl.
                dnsTtl = data.optLong("ttl", GlobalContext.dnsRefreshTTL) // dns过期时间
                val configList = data.getJSONArray("config_list") // 获取config_list
                // Set before the loop, so every isGeoMatched call below compares against this
                // response's geographic code.
                geoCode = data.optString("geographic_code", "CN") // 解析地理位置
                for (i in 0 until configList.length()) {
                    val config = configList.getJSONObject(i) // 获取config
                    val protocol = config.getString("protocol") // 协议
                    // An entry of another protocol is skipped; later entries are still parsed and
                    // the response is saved.
                    if (protocol != "rtp") { // 是否是长连接
                        continue
                    }
                    val group = config.getString("group") // 组
                    val port = config.getInt("port") // 端口
                    // reconnect_mode -1 maps to DEBUG and 1 to IMMEDIATELY; any other integer maps
                    // to NEXT.
                    val mode = when (config.getInt("reconnect_mode")) { // 重连机制
                        -1 -> ReconnectMode.DEBUG
                        1 -> ReconnectMode.IMMEDIATELY
                        else -> ReconnectMode.NEXT
                    }
                    // updateServerAddress reads only the "default" channel, so other channels
                    // affect it only through changeServerAddress.
                    val channel = config.optString("channel", "default") // 长链通道
                    val dns = config.getJSONObject("dns") // DNS地址
                    if (!useV2Config) {
                        // region V1 interface
                        // 国内域名
                        val host = dns.getString("chost") // 国内域名
                        val addresses = dns.getJSONArray("china") // 国内地址
                        val hostList = arrayListOf<String>() // 国内地址列表
                        for (j in 0 until addresses.length()) {
                            hostList += addresses.getString(j) // 国内地址创建字符串
                        }
                        // 海外域名
                        hostAddresses[host] = hostList // 国内域名和地址
                        val overseasHost = dns.getString("ohost") // 海外域名
                        val overseasAddresses = dns.getJSONArray("out") // 海外地址
                        val overseasHostList = arrayListOf<String>() // 海外地址列表
                        for (j in 0 until overseasAddresses.length()) {
                            overseasHostList += overseasAddresses.getString(j) // 海外地址创建字符串
                        }
                        hostAddresses[overseasHost] = overseasHostList // 海外域名和地址
                        // 更新配置
                        val ipConfig = IPConfig(
                            port.toShort(),
                            host,
                            overseasHost
                        )
                        // A repeated channel keeps the config of the last entry.
                        ipConfigs[channel] = ipConfig
                        // 自动切换服务器地址
                        if (!cache) {
                            // GlobalContext.isForeign picks the overseas pair over the domestic
                            // one.
                            val changeHost = if (GlobalContext.isForeign) overseasHost else host
                            val changeAddresses = if (GlobalContext.isForeign) overseasHostList else hostList
                            if (isGeoMatched()) {
                                // When subprocessBroken is set, the change goes through the remote
                                // proxy and is skipped if service() returns null. Otherwise it
                                // goes to LongLink directly, with the port narrowed to Short.
                                if (GlobalContext.subprocessBroken) {
                                    LongLinkProxy.service()?.changeServerAddress(mode.value, channel, changeHost, port, changeAddresses, GlobalContext.globalServiceTag)
                                } else {
                                    LongLink.changeServerAddress(mode.value, channel, changeHost, port.toShort(), changeAddresses, GlobalContext.globalServiceTag)
                                }
                            } else {
                                Logger2.log("LongLink/LongLinkDNS", "geo diff, no change required")
                            }
                        }
                        val info = "chost $host $hostList, ohost $overseasHost $overseasHostList"
                        // endregion
                        Logger2.log("LongLink/LongLinkDNS", info)
                    } else {
                        // region V2 interface
                        val host = dns.getString("host") // 取长连域名
                        val ipList = arrayListOf<String>() // 取IP地址
                        val ips = dns.getJSONArray("ips")
                        for (j in 0 until ips.length()) {
                            ipList += ips.getString(j)
                        }
                        // 自动切换服务器地址
                        if (isGeoMatched()) {
                            GlobalContext.updateHostAndPort(host, port.toShort())
                            if (GlobalContext.subprocessBroken) {
                                LongLinkProxy.service()?.changeServerAddress(mode.value, channel, host, port, ipList, GlobalContext.globalServiceTag)
                            } else {
                                LongLink.changeServerAddress(mode.value, channel, host, port.toShort(), ipList, GlobalContext.globalServiceTag)
                            }
                        }
                        // endregion
                    }
                    val param = "${if (useV2Config) "v2" else "v1"}_response =>" +
                            " cache: $cache," +
                            " port: $port," +
                            " protocol: $protocol," +
                            " group: $group," +
                            " channel: $channel," +
                            " mode: $mode," +
                            " ttl: $dnsTtl," +
                            " geographicCode: $geoCode"
                    Logger2.log("LongLink/LongLinkDNS", param)
                }
                // 保存
                if (!cache) {
                    // These keys must match the ones start() reads, or a saved response would
                    // never be reloaded.
                    val key = if (useV2Config) "longlink_ip_config_v2" else "longlink_ip_config"
                    XhsKV.getDefaultKV().putString(key, response)
                }
            } else {
                // 请求失败
                val info = "dns error, code: $code msg: $msg, result: $response"
                Logger2.log("LongLink/LongLinkDNS", info)
            }
        } catch (e: Exception) {
            // Json 处理异常
            Logger2.logException(
                LogCategory.APP_LOG,
                "LongLink/LongLinkDNS",
                "json handle failed: $response",
                e,
                LogLevel.INFO
            )
        }
    }

    /**
     * 开始DNS服务
     */
    fun start() {
        // 开关
        if (!GlobalContext.dnsSwitch) {
            return
        }
        // 版本
        useV2Config = GlobalContext.longLinkConfig.dnsV2Enabled
        // 读取缓存
        val key = if (useV2Config) "longlink_ip_config_v2" else "longlink_ip_config"
        // A null or empty stored string skips cache parsing entirely.
        XhsKV.getDefaultKV().getString(key, "")?.apply {
            // Cached V1 parsing suppresses switching, so updateServerAddress then applies the
            // "default" channel host and port. V2 parsing has already updated them.
            if (this.isNotEmpty()) {
                // 解析响应
                parseConfigResponse(this, true)
                // 主动切换一次服务器, 准备连接
                if (!useV2Config) updateServerAddress()
            }
        }
        // 主进程开始查询DNS
        if (GlobalContext.isMainProcess) {
            // ignoreTime=true runs the first query after dnsDelayTime, whatever the TTL.
            scheduleDnsTask(GlobalContext.dnsDelayTime, true)
            // 注册网络变化监听
            NetworkListeners.listeners += object : NetworkListeners.NetworkListener {
                // Re-schedules only when entering the foreground and no task reference is held. A
                // background change only records the state.
                override fun onNetworkChanged(foreground: Boolean) {
                    isForeground = foreground
                    if (foreground && scheduledTask == null) {
                        Logger2.log(
                            "LongLink/LongLinkDNS",
                            "app in foreground start dns task, after ${GlobalContext.dnsDelayTime}"
                        )
                        scheduledTask = TaskScheduler.executor.schedule(dnsTask, GlobalContext.dnsDelayTime, TimeUnit.MILLISECONDS)
                    }
                }
            }
        }
    }

    /**
     * Case-insensitive, so "cn" matches "CN". geoCode stays "CN" until a response sets it.
     */
    fun isGeoMatched(): Boolean {
        val userGeo = GlobalContext.initInfo.loginInfo.geographicCode
        Logger2.log("LongLink/LongLinkDNS", "user geo is $userGeo, config geo is $geoCode")
        return userGeo.equals(geoCode, ignoreCase = true)
    }

    /**
     * 开始DNS查询任务
     */
    fun scheduleDnsTask(delay: Long, ignoreTime: Boolean) {
        // dnsRefreshTTL is in seconds and is scaled to milliseconds. With a TTL of 300 and
        // ignoreTime false, a delay of 5000 becomes 300000, while 400000 stays 400000. With
        // ignoreTime true, the delay is used as given.
        val time = if (ignoreTime || delay >= GlobalContext.dnsRefreshTTL * 1000) delay else GlobalContext.dnsRefreshTTL * 1000
        Logger2.log("LongLink/LongLinkDNS", "skip time check: $ignoreTime, delay: $delay, start dns after: $time")
        // Overwrites the previous future reference, which the foreground listener checks.
        scheduledTask = TaskScheduler.executor.schedule(dnsTask, time, TimeUnit.MILLISECONDS)
    }

    /**
     * 更新服务器地址
     */
    fun updateServerAddress() {
        // When ipConfigs has no "default" entry, the fallback host and port equal IPConfig's
        // defaults.
        if (isGeoMatched()) {
            val longLinkHost = if (GlobalContext.isForeign) {
                ipConfigs["default"]?.ohost ?: "longlink-global.example"
            } else {
                ipConfigs["default"]?.chost ?: "longlink-cn.example"
            }
            val longLinkPort: Short = ipConfigs["default"]?.port ?: 443
            GlobalContext.updateHostAndPort(longLinkHost, longLinkPort)
        } else {
            Logger2.log("LongLink/LongLinkDNS", "geo diff, no update required")
        }
    }

}
