package com.lorvodex.net.nqev2.helper

import com.lorvodex.net.nqev2.entities.NQEPingConfig
import com.lorvodex.net.nqev2.entities.NQEPingInfo
import com.lorvodex.net.utils.XYNTLogger
import java.net.InetAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * The active probes of NQE over the core hosts: a DNS lookup of each, and a round of pings through
 * the system's ping binary.
 */
internal class BasicProbeHelper {

    private val coreHosts = CopyOnWriteArrayList<String>()

    @Volatile
    private var pingConfig: NQEPingConfig = NQEPingConfig()

    fun addCoreHost(host: String) {
        if (host.isNotBlank() && !coreHosts.contains(host)) {
            coreHosts.add(host)
        }
    }

    fun setNQEPingConfig(config: NQEPingConfig) {
        pingConfig = config
    }

    /**
     * Share of the core hosts that resolve (0..1); -1.0 when there is no host to ask.
     */
    fun doDNSQuery(): Double {
        val hosts = coreHosts.toList()
        if (hosts.isEmpty()) return -1.0
        var success = 0
        for (host in hosts) {
            try {
                if (InetAddress.getAllByName(host).isNotEmpty()) success++
            } catch (e: Exception) {
                XYNTLogger.nqeDebugLog { "doDNSQuery $host failed:$e" }
            }
        }
        return success.toDouble() / hosts.size
    }

    /**
     * Pings every core host (count and timeout from config, else the one set before). Null when
     * there is no host.
     */
    fun doPing(config: NQEPingConfig? = null): NQEPingInfo? {
        val hosts = coreHosts.toList()
        if (hosts.isEmpty()) return null
        val useConfig = config ?: pingConfig
        val count = useConfig.count.coerceAtLeast(1)
        val timeout = useConfig.timeoutSeconds.coerceAtLeast(1)
        var answered = 0
        var lossSum = 0.0
        var rttSum = 0.0
        var rttCount = 0
        for (host in hosts) {
            val result = pingOnce(host, count, timeout)
            if (result == null) {
                lossSum += 100.0
                continue
            }
            lossSum += result.first
            if (result.first < 100.0) answered++
            if (result.second >= 0) {
                rttSum += result.second
                rttCount++
            }
        }
        return NQEPingInfo(
            packetLoss = lossSum / hosts.size,
            pingSuccessRate = answered.toDouble() / hosts.size,
            avgTTL = if (rttCount > 0) rttSum / rttCount else -1.0,
            hostCount = hosts.size
        )
    }

    /**
     * Loss in percent and mean RTT in ms of one ping run, or null when ping could not run.
     */
    private fun pingOnce(host: String, count: Int, timeoutSeconds: Int): Pair<Double, Double>? {
        return try {
            val process = ProcessBuilder("ping", "-c", count.toString(), "-W", timeoutSeconds.toString(), host)
                .redirectErrorStream(true)
                .start()
            val output = process.inputStream.bufferedReader().use { it.readText() }
            if (!process.waitFor((count * timeoutSeconds + 2).toLong(), TimeUnit.SECONDS)) {
                process.destroy()
            }
            parsePing(output)
        } catch (e: Exception) {
            XYNTLogger.nqeDebugLog { "doPing $host failed:$e" }
            null
        }
    }

    internal fun parsePing(output: String): Pair<Double, Double>? {
        val loss = LOSS.find(output)?.groupValues?.get(1)?.toDoubleOrNull() ?: return null
        val avg = RTT.find(output)?.groupValues?.get(2)?.toDoubleOrNull() ?: -1.0
        return Pair(loss, avg)
    }

    companion object {
        private val LOSS = Regex("""([\d.]+)% packet loss""")
        private val RTT = Regex("""= ([\d.]+)/([\d.]+)/([\d.]+)""")
    }
}
