package com.lorvodex.netdiagnose

import android.content.Context
import android.os.SystemClock
import android.util.Pair
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket

/**
 * Diagnoses the network path to each host: resolves it (time and addresses), then opens a TCP
 * connection to the first address on port 443 (time or the error). Each host's rows go to its own
 * callback, and every step is written to the listener's log. Runs on the calling thread.
 */
class LDNetDiagnoseService(
    private val context: Context,
    private val urlList: Map<String, (List<Pair<String, String>>) -> Unit>,
    private val listener: LDNetDiagnoseListener?,
) {

    fun startNetDiagnosis() {
        log("开始诊断 ${urlList.size} 个域名")
        urlList.forEach { (host, callback) -> callback(diagnose(host)) }
        log("诊断结束")
    }

    private fun diagnose(host: String): List<Pair<String, String>> {
        val rows = arrayListOf(Pair.create("域名", host))
        val dnsStart = SystemClock.elapsedRealtime()
        val addresses = try {
            InetAddress.getAllByName(host).toList()
        } catch (e: Exception) {
            log("$host DNS 解析失败: ${e.message}")
            rows.add(Pair.create("DNS解析", "失败: ${e.javaClass.simpleName}"))
            return rows
        }
        val dnsCost = SystemClock.elapsedRealtime() - dnsStart
        log("$host DNS 解析 ${dnsCost}ms: ${addresses.joinToString { it.hostAddress ?: "" }}")
        rows.add(Pair.create("DNS解析", "${dnsCost}ms"))
        rows.add(Pair.create("IP", addresses.joinToString(",") { it.hostAddress ?: "" }))
        val tcpStart = SystemClock.elapsedRealtime()
        val tcp = try {
            Socket().use { it.connect(InetSocketAddress(addresses.first(), PORT), TIMEOUT_MS) }
            "${SystemClock.elapsedRealtime() - tcpStart}ms"
        } catch (e: Exception) {
            "失败: ${e.javaClass.simpleName}"
        }
        log("$host TCP $PORT: $tcp")
        rows.add(Pair.create("TCP连接", tcp))
        return rows
    }

    private fun log(line: String) {
        listener?.OnNetDiagnoseUpdated(line + "\n")
    }

    private companion object {
        const val PORT = 443
        const val TIMEOUT_MS = 5_000
    }
}
