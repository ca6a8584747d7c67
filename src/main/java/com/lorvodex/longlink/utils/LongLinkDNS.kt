/*
 * Fetches the long-link server configuration over HTTP, keeps the raw JSON in key-value storage,
 * and passes the chosen host, port and IP list to the connection layer, repeating on a timer. init
 * applies the cached JSON first and, in the main process only, schedules dnsTask. Each run calls
 * the v1 or v2 endpoint depending on isV2 and hands the reply or error back to ExecutorUtil. There
 * handle parses it, and startDNS schedules the next run from the server's ttl. clean increments
 * cleanGeneration so replies still in flight are ignored, deletes the cache and starts again. A
 * run while the app is in the background ends the loop until the foreground listener posts dnsTask
 * again.
 */
package com.lorvodex.longlink.utils

import com.lorvodex.longlink.GlobalContext
import com.lorvodex.longlink.LongLink
import com.lorvodex.longlink.LongLinkGlobal
import com.lorvodex.longlink.remote.LongLinkProxy
import com.lorvodex.skynet.Skynet
import com.lorvodex.skynet.annotations.ToastControl
import com.lorvodex.utils.annotation.TryCatchReviewed
import com.lorvodex.xhs.xhsstorage.XhsKV

import io.reactivex.Observable

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ScheduledFuture

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.http.GET
import retrofit2.http.Query

object LongLinkDNS {

    const val TAG = "LongLinkDNS"

    private const val KEY_IP_CONFIG = "longlink_ip_config"
    private const val KEY_IP_CONFIG_V2 = "longlink_ip_config_v2"

    private const val PROTOCOL = "rtp"
    private const val RETROFIT_KEY = "edith"

    /**
     * Maps each channel to its port and hosts. Only the v1 branch of handle fills it; getHost and
     * getPost read it.
     */
    private val hostInfoMap = ConcurrentHashMap<String, IPConfig>()
    /**
     * Maps a host name (a chost or an ohost) to its IP list, for getAddress. Only the v1 branch of
     * handle fills it.
     */
    private val addressInfoMap = ConcurrentHashMap<String, ArrayList<String>>()
    /**
     * Time in seconds, multiplied by 1000 before scheduling. For example, 300 becomes 300000 ms,
     * which startDNS raises to dnsRefreshTTL * 1000 when that is larger.
     */
    private var ttl = 300L
    /**
     * Comes from the last parsed response and is compared with the user's code before any address
     * change is applied.
     */
    private var geographicCode = "CN"

    /**
     * When the app is in the background, this clears the future and returns without rescheduling,
     * which ends the refresh loop.
     */
    private val dnsTask = Runnable {
        try {
            if (isBackground) {
                LogUtil.info(TAG, "app in background, cancel dns task")
                dnsTaskScheduledFuture = null
                return@Runnable
            }
            needCleanPendingRequest = false
            // The generation is captured before the request, so a clean() during the request
            // causes both callbacks below to drop its result.
            val generation = cleanGeneration
            val request = if (isV2) {
                Skynet.getService(RETROFIT_KEY, LongLinkHostConfig::class.java).getConfigV2(GlobalContext.globalDomain, PROTOCOL)
            } else {
                Skynet.getService(RETROFIT_KEY, LongLinkHostConfig::class.java).getConfig(GlobalContext.globalDomain, PROTOCOL, GlobalContext.initInfo.loginInfo.uid, GlobalContext.deviceId)
            }
            request.subscribe({ if (generation == cleanGeneration) postDnsResponse(it) }, { if (generation == cleanGeneration) postDnsFailure(it) })
        } catch (t: Throwable) {
            LogUtil.info(TAG, "dns error", t)
            // A failure while building or subscribing to the request schedules a retry after the
            // current ttl, subject to the startDNS minimum.
            startDNS(false, ttl * 1000)
        }
    }

    /**
     * Starts as true, so a dnsTask that runs before the listener reports foreground ends without
     * fetching.
     */
    var isBackground = true
    private var isV2 = false
    /**
     * Marked volatile because clean() sets these fields on the caller's thread and the network
     * callbacks read them on other threads.
     */
    @Volatile
    private var needCleanPendingRequest = false
    @Volatile
    private var cleanGeneration = 0
    /**
     * Null means no run is scheduled; the foreground listener only posts dnsTask in that case.
     */
    var dnsTaskScheduledFuture: ScheduledFuture<*>? = null

    /**
     * Returns before anything is loaded or scheduled when dnsSwitch is off, so the maps stay
     * empty. The cached config is parsed with isCache set to true.
     */
    fun init() {
        val dnsSwitch = GlobalContext.dnsSwitch
        if (!dnsSwitch) return
        isV2 = GlobalContext.longLinkConfig.dnsOpt
        val key = if (isV2) KEY_IP_CONFIG_V2 else KEY_IP_CONFIG
        val ipConfig = XhsKV.getDefaultKV().getString(key, "")
        if (!ipConfig.isNullOrEmpty()) {
            handle(ipConfig, true)
            // In v1, cached data reaches GlobalContext only through this call, which uses the
            // "default" channel. v2 updates GlobalContext inside handle.
            if (!isV2) updateHostAndPort()
        }
        if (GlobalContext.isMainProcess) {
            startDNS(true, GlobalContext.dnsDelayTime)
            AppStatusListener.registerListener(object : AppStatusListener.Listener{
                override fun onStatusChange(isForeground: Boolean) {
                    isBackground = !isForeground
                    if (isForeground) {
                        // The null check prevents scheduling a second loop, because startDNS keeps
                        // the field non-null until a background run clears it.
                        if (dnsTaskScheduledFuture == null) {
                            LogUtil.info(TAG, "app in foreground start dns task, after ${GlobalContext.dnsDelayTime}")
                            dnsTaskScheduledFuture = ExecutorUtil.post(dnsTask, GlobalContext.dnsDelayTime)
                        }
                    }
                }
            })
        }
    }

    private fun postDnsResponse(responseBody : ResponseBody) {
        // Drops the reply if clean() has run. Otherwise parsing and rescheduling run on
        // ExecutorUtil, not on the callback thread.
        if (needCleanPendingRequest) return
        ExecutorUtil.post { handleDnsResponse(responseBody) }
    }

    private fun handleDnsResponse(responseBody : ResponseBody) {
        handle(responseBody.string(), false)
        if (!isV2) {
            updateHostAndPort()
        }
        // Schedules the next run even when handle could not parse the body; in that case the
        // previous ttl is kept.
        startDNS(false, ttl * 1000)
    }

    private fun onDnsFailed(t: Throwable) {
        LogUtil.info(TAG, "dns failed", t)
        startDNS(false, ttl * 1000)
    }

    private fun postDnsFailure(t: Throwable) {
        if (needCleanPendingRequest) return
        ExecutorUtil.post { onDnsFailed(t) }
    }

    /**
     * Compares the user's code with the geographicCode from the config; for example, "cn" and "CN"
     * match.
     */
    private fun isGeographicCodeMatch(): Boolean {
        val userGeographicCode = GlobalContext.initInfo.loginInfo.geographicCode
        LogUtil.info(TAG, "user geo is $userGeographicCode, config geo is $geographicCode")
        // 这里要忽略大小写
        return userGeographicCode.equals(geographicCode, true)
    }

    /**
     * Fields read with get* throw when missing; the catch below then skips the rest of the list
     * and the cache write. Effects from earlier entries remain.
     */
    @TryCatchReviewed
    private fun handle(result: String?, isCache: Boolean) {
        try {
            val json = JSONObject(result)
            val success = json.optBoolean("success", false)
            val code = json.optInt("code", -1)
            val msg = json.optString("msg", "")
            // Requires both success being true and code equal to 0; any other reply is only logged
            // and the cache is left as it is.
            if (success && code == 0) {
                val data = json.getJSONObject("data")
                ttl = data.optLong("ttl", GlobalContext.dnsRefreshTTL)
                val configList = data.getJSONArray("config_list")
                geographicCode = data.optString("geographic_code", "CN")
                for (i in 0 until configList.length()) {
                    val ipConfig = configList.getJSONObject(i)
                    val protocol = ipConfig.getString("protocol")
                    // Entries for other protocols are skipped, so they never update the maps or
                    // the server address.
                    if (protocol != PROTOCOL) continue
                    val group = ipConfig.getString("group")
                    val port = ipConfig.getInt("port")
                    // Unknown reconnect_mode values become NEXT.
                    val reconnectMode = Mode.from(ipConfig.getInt("reconnect_mode"))
                    val channel = ipConfig.optString("channel", "default")
                    val dns = ipConfig.getJSONObject("dns")
                    // v1 stores both the domestic and the overseas host with their IPs; isForeign
                    // picks which one is pushed.
                    if (!isV2) {
                        val chost = dns.getString("chost")
                        val cips = dns.getJSONArray("china")
                        val chinaList = ArrayList<String>()
                        for (ip in 0 until cips.length()) {
                            chinaList.add(cips.getString(ip))
                        }
                        addressInfoMap[chost] = chinaList

                        val ohost = dns.getString("ohost")
                        val oips = dns.getJSONArray("out")
                        val outList = ArrayList<String>()
                        for (ip in 0 until oips.length()) {
                            outList.add(oips.getString(ip))
                        }
                        addressInfoMap[ohost] = outList

                        val ipConfig = IPConfig(port.toShort(), chost, ohost)
                        hostInfoMap[channel] = ipConfig

                        // Only live responses push addresses; cached ones only fill the maps here.
                        if (!isCache) {
                            val lHost = if (GlobalContext.isForeign)
                                ohost
                            else
                                chost

                            val addressList = if (GlobalContext.isForeign)
                                outList
                            else
                                chinaList

                            if (isGeographicCodeMatch()) {
                                // With the subprocess enabled, the address goes through the proxy
                                // service, and the call is skipped if that service is null. The
                                // proxy takes the port as an Int, while LongLink takes a Short.
                                if (LongLinkGlobal.enableSubProcess.get()) {
                                    LongLinkProxy.service()?.changeServerAddress(reconnectMode.value, channel, lHost, port, addressList, GlobalContext.globalServiceTag)
                                } else {
                                    LongLink.changeServerAddress(reconnectMode.value, channel, lHost, port.toShort(), addressList, GlobalContext.globalServiceTag)
                                }
                            } else {
                                LogUtil.info(TAG, "geo diff, no change required")
                            }
                        }
                        LogUtil.info(TAG, "chost $chost $chinaList, ohost $ohost $outList")
                    } else {
                        // v2 has a single host and IP list. Unlike v1, it updates GlobalContext
                        // and pushes the address whenever the geo code matches, even for cached
                        // data.
                        val host = dns.getString("host")
                        val ips = dns.getJSONArray("ips")

                        val addressList = ArrayList<String>()
                        for (ip in 0 until ips.length()) {
                            addressList.add(ips.getString(ip))
                        }
 
                        if (isGeographicCodeMatch()) {
                            GlobalContext.updateHostAndPort(host, port.toShort())

                            if (LongLinkGlobal.enableSubProcess.get()) {
                                LongLinkProxy.service()?.changeServerAddress(reconnectMode.value, channel, host, port, addressList, GlobalContext.globalServiceTag)
                            } else {
                                LongLink.changeServerAddress(reconnectMode.value, channel, host,
                                        port.toShort(), addressList, GlobalContext.globalServiceTag)
                            }
                        }
                    }
                    LogUtil.info(
                            TAG,
                            "${if (isV2) "v2" else "v1"}_response => cache: $isCache, port: $port, protocol: $protocol, group: $group, channel: $channel, mode: $reconnectMode, ttl: $ttl, geographicCode: $geographicCode"
                    )
                }

                // Only a successful live response is saved, under the key for the current mode,
                // for init to reuse.
                if (!isCache) {
                    val key = if (isV2) KEY_IP_CONFIG_V2 else KEY_IP_CONFIG
                    XhsKV.getDefaultKV().putString(key, result)
                }
            } else {
                LogUtil.info(TAG, "dns error, code: $code msg: $msg, result: $result")
            }
        } catch (t: Exception) {
            LogUtil.info(TAG, "json handle failed: $result", t)
        }
    }

    /**
     * Falls back to fixed host names when the channel has no entry, for example before any v1
     * config has been parsed.
     */
    private fun getHost(channel: String): String {
        return if (GlobalContext.isForeign) {
            hostInfoMap[channel]?.ohost ?: "apppush-overseas.example"
        } else {
            hostInfoMap[channel]?.chost ?: "apppush-rts.example"
        }
    }

    /**
     * Returns the channel's port, or 443 when the channel has no entry.
     */
    private fun getPost(channel: String): Short = hostInfoMap[channel]?.port ?: 443

    private fun startDNS(skipTimeCheck: Boolean, delay: Long) {
        // Without skipTimeCheck, the delay cannot be shorter than dnsRefreshTTL seconds. For
        // example, with a ttl of 300 and a dnsRefreshTTL of 600, 300000 ms becomes 600000 ms.
        val delayTime = if (skipTimeCheck || delay > GlobalContext.dnsRefreshTTL * 1000) delay else GlobalContext.dnsRefreshTTL * 1000
        LogUtil.info(TAG, "skip time check: $skipTimeCheck, delay: $delay, start dns after: $delayTime")
        dnsTaskScheduledFuture = ExecutorUtil.post(dnsTask, delayTime)
    }

    private fun updateHostAndPort() {
        // Uses only the "default" channel, and changes nothing when the geo code differs.
        if (isGeographicCodeMatch()) {
            val host = getHost("default")
            val port = getPost("default")
            GlobalContext.updateHostAndPort(host, port)
        } else {
            LogUtil.info(TAG, "geo diff, no update required")
        }
    }

    /**
     * The flag and the generation block callbacks of a pending request. cancel(false) lets a run
     * that is already executing finish. Only the current mode's cache key is removed, and a new
     * fetch is scheduled after dnsDelayTime without the minimum delay.
     */
    fun clean() {
        needCleanPendingRequest = true
        cleanGeneration++
        dnsTaskScheduledFuture?.cancel(false)
        if (isV2) {
            XhsKV.getDefaultKV().remove(KEY_IP_CONFIG_V2)
        } else {
            XhsKV.getDefaultKV().remove(KEY_IP_CONFIG)
        }
        startDNS(true, GlobalContext.dnsDelayTime)
    }

    /**
     * Outside the long-link process, with DNS on, this returns the IPs from the last v1 parse, or
     * a new empty list for an unknown host. Otherwise it asks initInfo.
     */
    fun getAddress(host: String): ArrayList<String> {
        return if (!GlobalContext.isLongLinkProcess && GlobalContext.dnsSwitch) {
            addressInfoMap[host] ?: ArrayList()
        } else {
            GlobalContext.initInfo.getAddress(host)
        }
    }

    /**
     * Retrofit endpoints; v1 also sends the user id and device id, while v2 sends only the domain
     * and protocols.
     */
    interface LongLinkHostConfig {

        @ToastControl(mode = 1)
        @GET("/api/sns/celestial/connect/config")
        fun getConfig(
            @Query("domain") domain: String,
            @Query("protocols") protocol: String,
            @Query("user_id") userId: String,
            @Query("device_id") deviceId: String
        ): Observable<ResponseBody>

        @ToastControl(mode = 1)
        @GET("/api/sns/celestial/v2/connect/config")
        fun getConfigV2(
            @Query("domain") domain: String,
            @Query("protocols") protocol: String
        ): Observable<ResponseBody>
    }

    /**
     * Each default is used when a config was built without that field.
     */
    data class IPConfig(
        val port: Short = 443,
        val chost: String = "apppush-rts.example",
        val ohost: String = "apppush-overseas.example"
    )

    /**
     * value holds the reconnect_mode integer from the response, and it is passed on to
     * changeServerAddress.
     */
    enum class Mode(val value: Int) {
        DEBUG(-1),
        NEXT(0),
        IMMEDIATELY(1);

        companion object {
            fun from(value: Int): Mode {
                return when (value) {
                    -1 -> DEBUG
                    0 -> NEXT
                    1 -> IMMEDIATELY
                    else -> NEXT
                }
            }
        }
    }
}
