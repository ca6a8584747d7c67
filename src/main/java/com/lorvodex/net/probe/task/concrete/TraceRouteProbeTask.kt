/*
 * Runs a traceroute toward each address the target resolves to and returns the output for each
 * address in a TraceRouteResult. execute rejects requests without a TraceRouteParam and resolves
 * the target with the configured resolve type and DNS timeout. It returns an error result if
 * resolution yields nothing. Each address then gets its own TraceRouteProbe, built from the hop,
 * packet and timeout settings and run one after another.
 */
package com.lorvodex.net.probe.task.concrete

import com.lorvodex.net.probe.entities.SubRequest
import com.lorvodex.net.probe.entities.data.Result
import com.lorvodex.net.probe.entities.data.TraceRouteParam
import com.lorvodex.net.probe.entities.data.TraceRouteResult
import com.lorvodex.net.probe.task.IProbeTask
import com.lorvodex.netdiagnose.v2.TraceRouteProbe

class TraceRouteProbeTask(subRequest: SubRequest) : IProbeTask(subRequest) {

    override fun taskID(): String = TASK_ID

    override fun execute(): Result {

        if (subRequest.param !is TraceRouteParam) {
            return TraceRouteResult(null, null, null, "Not TraceRouteParam")
        }

        val param = subRequest.param.let {
            subRequest.param as TraceRouteParam
        }

        val resolveType = param.resolve_type.toResolveTypeDesc()

        val inetList = getInetAddress(taskID(), subRequest.target, param.resolve_type, param.dns_timeout)

        if (inetList.isEmpty()) {
            return TraceRouteResult(null, null, null, "Probe inet list is empty")
        }

        val ipList = mutableListOf<String>()
        val traceResultsMap = mutableMapOf<String, String>()

        inetList.forEach { inet ->
            ipList.add(inet.hostAddress)
            // Unlike the ping and TCP tasks, this task does not use the sub-request timeout; the
            // per-packet timeout comes from the param.
            val traceProbe = TraceRouteProbe.Builder()
                    .host(inet.hostAddress)
                    .packetCount(param.num_packet_per_hop)
                    .timeout(param.packet_timeout)
                    .maxNoAckHop(param.max_no_response_hops)
                    .maxHop(param.max_hops)
                    .build()

            traceProbe.execute()
            val traceResult = traceProbe.executeResult()
            traceResultsMap[inet.hostAddress] = traceResult
        }

        // The map is keyed by the same host strings that are joined with semicolons, so each
        // listed address can be looked up in the map.
        return TraceRouteResult(
                resolveType,
                ipList.joinToString(separator = ";"),
                traceResultsMap
        )
    }

    companion object {
        private const val TASK_ID = "TraceRouteProbeTask"
    }
}
