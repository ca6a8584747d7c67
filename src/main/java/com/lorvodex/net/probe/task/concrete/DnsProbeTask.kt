/*
 * Resolves the subRequest target with its configured DNS type and reports the addresses as strings
 * in a DnsResult. execute checks the param type and passes dns_timeout and addr_type to resolve.
 * resolve calls the base getInetAddress without a stack filter and then filters by addr_type
 * itself.
 */
package com.lorvodex.net.probe.task.concrete

import com.lorvodex.net.probe.entities.SubRequest
import com.lorvodex.net.probe.entities.data.DnsParam
import com.lorvodex.net.probe.entities.data.DnsResult
import com.lorvodex.net.probe.entities.data.Result
import com.lorvodex.net.probe.task.IProbeTask
import java.net.Inet4Address
import java.net.Inet6Address

class DnsProbeTask(subRequest: SubRequest) : IProbeTask(subRequest) {
    override fun execute(): Result {
        if (subRequest.getParam() !is DnsParam) { return DnsResult(error_msg = "Not DnsParam") }
        val param = subRequest.getParam() as DnsParam
        return try {
            val ip_list = resolve(param.dns_timeout, param.addr_type)
            // An empty address list is reported through the message, while a non-empty one leaves
            // error_msg empty.
            DnsResult(toResolveTypeDesc(subRequest.type), ip_list, if (ip_list.isEmpty()) "Inet List is Empty" else "")
        } catch (e: Exception) {
            // Uses the exception class name when there is no message.
            DnsResult(error_msg = e.message?:e::class.java.name)
        }
    }

    override fun taskID(): String {
        return "DnsProbeTask"
    }

    private fun resolve(dns_timeout: Long, addr_type: Int): List<String> {
        val ip_addrs = mutableListOf<String>()
        val inetAddressList = getInetAddress(this.taskID(), subRequest.target, subRequest.type, dns_timeout)
        if (inetAddressList.isNotEmpty()) {
            inetAddressList.forEach {
                // addr_type 0 or any unknown value keeps every address, e.g. both an IPv4 and an
                // IPv6 one.
                when (addr_type) {
                    ONLY_IPV4 -> if (it is Inet4Address) {
                        ip_addrs.add(it.hostAddress.toString())
                    }
                    ONLY_IPV6 -> if (it is Inet6Address) {
                        ip_addrs.add(it.hostAddress.toString())
                    }
                    else -> {
                        ip_addrs.add(it.hostAddress.toString())
                    }
                }
            }
        }

        return ip_addrs
    }

    companion object {
        const val ALL_STACK = 0
        const val ONLY_IPV4 = 1
        const val ONLY_IPV6 = 2
    }
}
