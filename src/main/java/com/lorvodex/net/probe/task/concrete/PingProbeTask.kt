/*
 * Runs a ping diagnostic for one sub-request and returns the outcome as a PingResult. execute
 * first checks that the request carries a PingParam. It then either pings the raw target once
 * (native mode) or resolves the target and pings each address in turn, building every PingProbe
 * through createProbe from the same parameters. Each probe's output is stored in a map keyed by
 * host, and the hosts are joined with semicolons, so two addresses give "a;b".
 */
package com.lorvodex.net.probe.task.concrete

import com.lorvodex.net.probe.entities.SubRequest
import com.lorvodex.net.probe.entities.data.PingParam
import com.lorvodex.net.probe.entities.data.PingResult
import com.lorvodex.net.probe.entities.data.Result
import com.lorvodex.net.probe.task.IProbeTask
import com.lorvodex.netdiagnose.v2.PingProbe

class PingProbeTask(subRequest: SubRequest) : IProbeTask(subRequest) {

    override fun taskID(): String = TASK_ID

    private fun createProbe(host: String, param: PingParam): PingProbe {
        val builder = PingProbe.Builder()
                .interval(param.round_interval)
                .packetSize(param.packet_size)
                .count(param.packet_count)
                .host(host)

        // A timeout of zero or below is not passed on, so the builder keeps its own default in
        // that case.
        return when {
            subRequest.timeout > 0 -> {
                builder.timeout(subRequest.timeout).build()
            }
            else -> {
                builder.build()
            }
        }
    }

    override fun execute(): Result {
        if (subRequest.param !is PingParam) {
            return PingResult(null, false, null, null, "Not PingParam")
        }

        // The explicit cast is needed because the type check above does not smart-cast this
        // property.
        val param: PingParam = subRequest.param.let {
            subRequest.param as PingParam
        }

        val resolveType = param.resolve_type.toResolveTypeDesc()
        val inetAddr = mutableListOf<String>()
        val pingResultsMap = mutableMapOf<String, String>()

        // Native mode skips address resolution and hands the unresolved target string to the
        // probe. The second PingResult argument records this mode as true.
        if (param.nativePing) {
            inetAddr.add(subRequest.target)
            val pingProbe = createProbe(subRequest.target, param)
            pingProbe.execute()
            val result = pingProbe.executeResult().toString()
            pingResultsMap[subRequest.target] = result

            return PingResult(resolveType, true, inetAddr.joinToString(separator = ";"), pingResultsMap)
        } else {
            val addrList = getInetAddress(taskID(), subRequest.target, param.resolve_type, param.dns_timeout)

            // May resolve failed
            if (addrList.isEmpty()) {
                return PingResult(null, false, null, null, "Probe inet list is empty")
            }

            // Probes run one after another, so the total time grows with the number of addresses.
            // A repeated address keeps only its last result in the map but still appears twice in
            // the joined list.
            addrList.forEach { inet ->
                inetAddr.add(inet.hostAddress)
                val pingProbe = createProbe(inet.hostAddress, param)
                pingProbe.execute()
                val result = pingProbe.executeResult().toString()
                pingResultsMap[inet.hostAddress] = result
            }
        }

        return PingResult(resolveType, false, inetAddr.joinToString(separator = ";"), pingResultsMap)
    }

    companion object {
        private const val TASK_ID = "PingProbeTask"
    }
}
