/*
 * Works out whether the device can reach IPv4, IPv6 or both, and caches the answer as a
 * SupportIpStack. The probe uses the native "xyhttpdns" library once initSo has loaded it, and
 * falls back to UDP socket checks otherwise. getSupportIpStack turns the integer code 0–3 into an
 * enum value and keeps it until clearIpStackCache runs or nocache is passed. The remaining
 * functions merge, join and compare IP or domain string lists.
 */
package com.lorvodex.httpdns.V2

import com.lorvodex.utils.annotation.TryCatchReviewed
import com.lorvodex.xhs.log.XHSLog
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.SocketException
import java.util.ArrayList
import java.util.TreeSet

object XYHttpDnsTool {

    const val TAG = "XYHttpDnsTool"
    private external fun getNativeSupportIpStack(): Int

    /**
     * Set only after loadLibrary succeeds and read without a lock elsewhere, so it is volatile.
     */
    @Volatile
    private var soEnabled: Boolean = false

    @Synchronized
    @TryCatchReviewed
    fun initSo() {
        // A failed load leaves the flag false, so a later call tries again; @Synchronized stops
        // two threads loading at once.
        if (!soEnabled) {
            try {
                System.loadLibrary("xyhttpdns")
                soEnabled = true
            } catch (ex: UnsatisfiedLinkError) {
                XHSLog.d(TAG, "xyhttpdns So init failed")
            }
        }
    }

    fun ipStackProbeEnable(): Boolean {
        return soEnabled
    }


    private fun getJavaSupportIpStack(): Int {
        val v4Support = haveIpv4()
        val v6Support = haveIpv6()

        // The codes returned here must match the mapping in getSupportIpStack, e.g. v4 only gives
        // IPv4Only, which maps to 1.
        if (v4Support && v6Support) return SupportIpStack.Dual.num
        if (v4Support) return SupportIpStack.IPv4Only.num
        if (v6Support) return SupportIpStack.IPv6Only.num
        return SupportIpStack.Unknown.num
    }

    @TryCatchReviewed
    private fun haveIpv4(): Boolean {
        try {
            // A SocketException from connect or the zero-length send is read as no IPv4 route; any
            // other exception is logged but still returns true.
            DatagramSocket().use { dgSocket ->
                dgSocket.connect(InetAddress.getByName("8.8.8.8"), 0)
                dgSocket.send(DatagramPacket(ByteArray(0), 0, 0))
            }
        } catch (e: SocketException) {
            XHSLog.d(TAG, "v4 $e")
            return false
        } catch (e: Exception) {
            XHSLog.d(TAG, "v4 $e")
        }
        return true
    }

    @TryCatchReviewed
    private fun haveIpv6(): Boolean {
        try {
            // Same check as haveIpv4, but against an IPv6 address.
            DatagramSocket().use { dgSocket ->
                dgSocket.connect(InetAddress.getByName("2000::"), 0)
                dgSocket.send(DatagramPacket(ByteArray(0), 0, 0))
            }
        } catch (e: SocketException) {
            XHSLog.d(TAG, "v6 $e")
            return false
        } catch (e: Exception) {
            XHSLog.d(TAG, "v6 $e")
        }
        return true
    }

    private fun realGetSupportIpStack(): Int {
        return if (soEnabled) {
            getNativeSupportIpStack()
        } else {
            getJavaSupportIpStack()
        }
    }

    fun getDeduplicateIps(ips: List<String>, backup_ips: List<String>, local_ips: List<String>): List<String> {
        // Order is kept: all of ips (its own duplicates included), then unseen backup entries,
        // then unseen local ones.
        val output = ArrayList<String>(ips)
        backup_ips.forEach {
            if (!output.contains(it)) {
                output.add(it)
            }
        }

        local_ips.forEach {
            if (!output.contains(it)) {
                output.add(it)
            }
        }
        return output
    }

    fun getDomainsStringFromList(domains: List<String>): String {
        val strBuilder = StringBuilder()
        for (i in domains.indices) {
            strBuilder.append(domains[i])
            // Leaves no trailing comma; an empty list gives an empty string.
            if(i != domains.size - 1) {
                strBuilder.append(",")
            }
        }
        return strBuilder.toString()
    }

    // cached result of the ip stack probe
    @Volatile
    private var cache: SupportIpStack = SupportIpStack.Unknown

    fun isSameIpList(list1: List<String>?, list2: List<String>?): Boolean {
        if (list1 == null || list2 == null) {
            return false
        } else if (TreeSet(list1) == TreeSet(list2)) {
            return true
        }
        return false
    }

    fun clearIpStackCache() {
        cache = SupportIpStack.Unknown
    }

    @TryCatchReviewed
    fun getSupportIpStack(nocache: Boolean = false): SupportIpStack {
        // Unknown also marks an empty cache, so an Unknown result is probed again on every call.
        if (cache == SupportIpStack.Unknown || nocache) {
            try {
                cache = when (realGetSupportIpStack()) {
                    0 -> SupportIpStack.Unknown
                    1 -> SupportIpStack.IPv4Only
                    2 -> SupportIpStack.IPv6Only
                    3 -> SupportIpStack.Dual
                    else -> SupportIpStack.Unknown
                }
                XHSLog.d(TAG, "current ip stack: $cache")
            } catch (e: Exception) {
                XHSLog.d(TAG, "some exception in native method")
                // Returns Unknown without touching the cache, so an earlier cached value survives
                // a failed nocache probe.
                return SupportIpStack.Unknown
            }
        }
        return cache
    }

}
