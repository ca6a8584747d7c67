/*
 * Base for probe tasks that run against a SubRequest. play calls onStart, then the subclass's
 * execute, stores the result on the subRequest as a JSON object, then calls onEnd. onStart and
 * onEnd stamp start and end times on the shared subRequest and log, and onStart revises its
 * parameters before execute reads them. Subclasses resolve hosts through getInetAddress. It maps
 * an integer DNS type to a DnsType and gets the matching resolver from XYNetworkToolkit. It can
 * bound the lookup by a timeout, and it filters the addresses by IP stack.
 */
package com.lorvodex.net.probe.task

import com.google.gson.JsonParser
import com.lorvodex.net.XYNetworkToolkit
import com.lorvodex.net.dns.XYDns
import com.lorvodex.net.probe.entities.SubRequest
import com.lorvodex.net.probe.entities.data.Result
import com.lorvodex.net.utils.XYNTLogger
import com.lorvodex.net.utils.parseStringAsJsonObject
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import io.reactivex.schedulers.Schedulers

abstract class IProbeTask(val subRequest: SubRequest) {

    internal abstract fun execute() : Result

    /**
     * Puts the tag followed by the source in brackets after the task id, e.g. tag "a" and source
     * "b" give "IProbeTask(ab)".
     */
    private fun taskUniqueID() : String = "${taskID()}(${subRequest.tag + subRequest.source})"

    internal open fun taskID() : String = "IProbeTask"

    companion object {
        /**
         * Values for ipStack in getInetAddress; any other value, such as 0, keeps all addresses.
         */
        const val ONLY_V4 = 1
        const val ONLY_V6 = 2

        /**
         * Integer DNS types read by getDNSType; values outside these fall back to Default.
         */
        const val DNS_TYPE_DEFAULT = 0
        const val DNS_TYPE_POOLED = 1
        const val DNS_TYPE_CONFIG = 2
        const val DNS_TYPE_LOCAL = 3
        const val DNS_TYPE_HTTP = 4
        const val DEFAULT = DNS_TYPE_DEFAULT
    }

    internal open fun onEnd(result: Result) {
        subRequest.endTs = System.currentTimeMillis()
        // Failures are also logged through probeLog with the parameters; every run gets the debug
        // log below.
        if (result.error_msg.isNotEmpty()) {
            XYNTLogger.probeLog("${taskUniqueID()} execute failed.\n ${subRequest.getParam()} ->$result")
        }
        XYNTLogger.probeLogDebug("${taskUniqueID()} execute finish.result:$result")
    }

    internal open fun onStart() {
        subRequest.startTs = System.currentTimeMillis()
        // revise runs before execute, so the task reads the adjusted parameters.
        subRequest.getParam().revise()
        XYNTLogger.probeLogDebug("${taskUniqueID()} execute start.param:${subRequest.getParam()}")
    }

    enum class DnsType(val type: String) {
        Pooled("Pooled"),
        Config("Config"),
        LOCAL_DNS("LOCAL DNS"),
        HTTP_DNS("HTTP DNS"),
        Default("Default")
    }

    /**
     * Returns the label of the mapped DnsType, e.g. 4 gives "HTTP DNS" and 9 gives "Default".
     */
    internal fun toResolveTypeDesc(type: Int) : String {
        return getDNSType(type).type
    }

    private fun getXyDns(type: Int): XYDns{
        return XYNetworkToolkit.obtainXYDns(getDNSType(type))
    }

    /**
     * Runs the lookup on the io scheduler and blocks the caller on the latch. The latch opens on
     * the first list or on any error, including the timeout after dns_timeout seconds; on an error
     * the empty initial list is returned.
     */
    private fun getDnsIplistByTimeout(host: String, type: Int, dns_timeout: Long): List<InetAddress> {
        val observable = Observable.create(ObservableOnSubscribe<List<InetAddress>> {
            val ret = getXyDns(type).lookup(host)
            it.onNext(ret)
        })
        var list: List<InetAddress> = mutableListOf()
        val countDownLatch = CountDownLatch(1)
        observable.subscribeOn(Schedulers.io()).timeout(dns_timeout, TimeUnit.SECONDS).subscribe(object : Observer<List<InetAddress>> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onError(e: Throwable) {
                XYNTLogger.probeLog("ProbeService getInetAddress error:${e.message}")
                countDownLatch.countDown()
            }

            override fun onComplete() {
            }

            override fun onNext(value: List<InetAddress>) {
                list = value
                countDownLatch.countDown()
            }
        })
        // This wait has no limit of its own and relies on the timeout operator to end it.
        countDownLatch.await()
        return list
    }

    /**
     * Filters by stack, e.g. ONLY_V4 on [an IPv4, an IPv6 address] keeps only the IPv4 entry,
     * while 0 returns the input list as is.
     */
    private fun selectIP(ips: List<InetAddress>, type: Int) : List<InetAddress> {
        return when (type) {
            ONLY_V4 -> {
                val list = mutableListOf<InetAddress>()
                ips.forEach {
                    if (it is Inet4Address) list.add(it)
                }
                return list
            }
            ONLY_V6 -> {
                val list = mutableListOf<InetAddress>()
                ips.forEach {
                    if (it is Inet6Address) list.add(it)
                }
                return list
            }
            else ->  ips
        }
    }

    /**
     * Blank hosts return empty at once. A negative dns_timeout calls the resolver directly with no
     * bound, otherwise the bounded path is used. An exception from either path is logged, with
     * timeouts worded apart, and becomes an empty list.
     */
    internal fun getInetAddress(source: String = "", host: String, type: Int, dns_timeout: Long, ipStack: Int = 0): List<InetAddress> {
        if (host.isEmpty() || host.trim().isEmpty()) {
            XYNTLogger.probeLogDebug("$source target($host),dns($type)): origin resolve ip count:${0}")
            return emptyList()
        }

        try {
            val inetAddressList =
                    if (dns_timeout < 0) {
                        getXyDns(type).lookup(host)
                    } else {
                        getDnsIplistByTimeout(host, type, dns_timeout)
                    }
            val stackedIPs = selectIP(inetAddressList, ipStack)
            XYNTLogger.probeLogDebug("$source target($host),dns($type)): origin resolve ip count:${stackedIPs.size}")
            return stackedIPs

        } catch (e: Exception) {
            val errorMsg =
                    if (e is TimeoutException) {
                        "ProbeService getInetAddress TimeOut:${e.message},dns_timeout=$dns_timeout"
                    } else {
                        "ProbeService getInetAddress Error:${e.message}"
                    }
            XYNTLogger.probeLog(errorMsg)
        }
        XYNTLogger.probeLogDebug("$source target($host),dns($type)): origin resolve ip count:${0}")
        return emptyList()
    }

    fun play() {
        onStart()
        val result = execute()
        // The result is serialized by the toolkit and parsed back, so the subRequest carries a
        // JSON tree rather than the typed object.
        subRequest.jsonResult = JsonParser().parseStringAsJsonObject(XYNetworkToolkit.toJson(result))
        onEnd(result)
    }

    /**
     * Unknown codes, e.g. 7, map to Default, the same as DNS_TYPE_DEFAULT.
     */
    private fun getDNSType(type: Int) : DnsType {
        return when (type) {
            DNS_TYPE_CONFIG -> DnsType.Config
            DNS_TYPE_DEFAULT -> DnsType.Default
            DNS_TYPE_HTTP -> DnsType.HTTP_DNS
            DNS_TYPE_LOCAL -> DnsType.LOCAL_DNS
            DNS_TYPE_POOLED -> DnsType.Pooled
            else -> DnsType.Default
        }
    }
}
