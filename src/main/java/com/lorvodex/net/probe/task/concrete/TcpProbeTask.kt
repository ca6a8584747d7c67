/*
 * Measures TCP connection round-trip times to every address the target resolves to and returns
 * them in a TcpResult. execute rejects requests without a TcpParam and resolves the target. It
 * returns an error result when no address comes back, and otherwise builds and runs one TCPProbe
 * per address in sequence.
 */
package com.lorvodex.net.probe.task.concrete

import com.lorvodex.net.probe.entities.SubRequest
import com.lorvodex.net.probe.entities.data.Result
import com.lorvodex.net.probe.entities.data.TcpParam
import com.lorvodex.net.probe.entities.data.TcpResult
import com.lorvodex.net.probe.task.IProbeTask
import com.lorvodex.netdiagnose.v2.Port
import com.lorvodex.netdiagnose.v2.TCPProbe

class TcpProbeTask(subRequest: SubRequest) : IProbeTask(subRequest) {

    override fun taskID(): String = TASK_ID

    override fun execute(): Result {

        if (subRequest.param !is TcpParam) {
            return TcpResult(null, null, null, "Not TcpParam")
        }

        val param: TcpParam = subRequest.param.let {
            subRequest.param as TcpParam
        }

        val resolveType = param.resolve_type.toResolveTypeDesc()
        val addrList = getInetAddress(taskID(), subRequest.target, param.resolve_type, param.dns_timeout)

        // May resolve failed
        if (addrList.isEmpty()) {
            return TcpResult(null, null, null, "Probe inet list is empty")
        }

        val inetAddr = mutableListOf<String>()
        val rttMap = mutableMapOf<String, String>()

        addrList.forEach { inet ->

            inetAddr.add(inet.hostAddress)

            // Only the HTTPS port value selects Port.HTTPS, and any other configured port falls
            // back to Port.HTTP. The sub-request timeout is multiplied by 1000, so 5 becomes 5000.
            val probe = TCPProbe.Builder()
                    .port(if (param.port == Port.HTTPS.value) Port.HTTPS else Port.HTTP)
                    .timeOut(subRequest.timeout * 1000)
                    .inet(inet)
                    .build()

            probe.execute()

            val list = probe.rttList()
            var index = 0

            // Joins the RTT values with single spaces and appends one "ms" at the end, so [12, 15,
            // 13] gives "12 15 13ms" and an empty list gives just "ms".
            val probeResult = buildString {
                append("")
                list.forEach {
                    index++
                    if (index > 1) {
                        append(" ")
                    }
                    append("${it}")
                }
                append("ms")
            }

            // A repeated address overwrites its earlier entry here.
            rttMap[inet.hostAddress] = probeResult
        }

        return TcpResult(
                inetAddr.joinToString(separator = ";"), resolveType, rttMap
        )
    }

    companion object {
        private const val TASK_ID = "TcpProbeTask"
    }
}
