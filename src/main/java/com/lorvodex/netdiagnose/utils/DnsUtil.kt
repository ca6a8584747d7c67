/*
 * Collects the device's DNS server addresses as strings, trying three sources in turn and stopping
 * at the first that yields any. The first source is the link properties of the active network,
 * read through ConnectivityManager. The next is the net.dns1 to net.dns4 system properties, read
 * through SystemProperties. The last is the output of the getprop command. Most exceptions raised
 * while querying a source are caught, so a failing source contributes an empty or shorter list
 * instead of throwing.
 */
package com.lorvodex.netdiagnose.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkInfo
import java.io.InputStreamReader
import java.io.LineNumberReader
import java.net.InetAddress

object DnsUtil {

    private val DNS_SERVER_PROPERTIES = arrayOf(
            "net.dns1",
            "net.dns2",
            "net.dns3",
            "net.dns4"
    )

    @JvmStatic
    fun readDnsServers(context: Context): List<String> {
        var dnsServerList = readDnsServersFromConnectionManager(context)
        if (dnsServerList.isEmpty()) {
            dnsServerList = readDnsServerFromSystemProperties()
        }
        if (dnsServerList.isEmpty()) {
            dnsServerList = readDnsServerFromCommand()
        }
        return dnsServerList
    }

    private fun readDnsServersFromConnectionManager(context: Context): List<String> {
        return findDnsServersInLollipop(context)
    }

    @JvmStatic
    private fun readDnsServerFromSystemProperties(): List<String> {
        val dnsServers = mutableListOf<String>()

        // Each value is passed through InetAddress.getByName and stored as its hostAddress; a
        // value that cannot be resolved is skipped without stopping the loop over the remaining
        // properties.
        for (property in DNS_SERVER_PROPERTIES) {
            val value = SystemProperties.get(property, "");
            if (value.isNotEmpty()) {
                try {
                    val address = InetAddress.getByName(value)
                    val ipAddr = address.hostAddress
                    if (ipAddr != null) {
                        dnsServers.add(ipAddr)
                    }
                } catch (e: Throwable) {
                    // ignore, continue
                }
            }
        }
        return dnsServers
    }

    @JvmStatic
    private fun readDnsServerFromCommand(): List<String> {
        val dnsServers = mutableListOf<String>()

        // An exception from exec, reading or resolving ends the whole scan, but addresses already
        // added before it are still returned.
        ignoreException {
            val process = Runtime.getRuntime().exec("getprop")
            try {
            LineNumberReader(InputStreamReader(process.inputStream)).use { lnr ->
                var line: String?
                while (true) {
                    line = lnr.readLine()
                    if (line == null) {
                        break
                    }
                    // getprop prints lines like [net.dns1]: [v]; there split is 9, property
                    // becomes net.dns1, and value is the text from split + 4 up to the final
                    // bracket, here v. Lines without the separator are skipped.
                    val split = line.indexOf("]: [")
                    if (split == -1) {
                        continue
                    }
                    val property = line.substring(1, split)
                    // Any property name ending in .dns or .dns1 to .dns4 matches whatever its
                    // prefix, so several prefixes can add the same address more than once.
                    if (property.endsWith(".dns")
                            || property.endsWith(".dns1")
                            || property.endsWith(".dns2")
                            || property.endsWith(".dns3")
                            || property.endsWith(".dns4")) {
                        // normalize the address
                        val value = line.substring(split + 4, line.length - 1)
                        if (value.isEmpty()) {
                            continue
                        }
                        val inetAddr = InetAddress.getByName(value)
                                ?: continue
                        val ipAddr = inetAddr.hostAddress
                        if (ipAddr?.isNotEmpty() != true) {
                            continue
                        }
                        dnsServers.add(inetAddr.hostAddress)
                    }
                }
            }
            } finally {
                // Runs even if reading fails, so the getprop process is destroyed on every path
                // out of the block.
                process.destroy()
            }
        }
        return dnsServers
    }

    private fun findDnsServersInLollipop(context: Context): List<String> {
        val conn = context.findConnectivityManager()
        // With no active network info, this source yields an empty list.
        val activeNetworkInfo = ignoreException { conn.activeNetworkInfo } ?: return ArrayList()
        return ignoreException { conn.allNetworks }
                ?.findActiveNetwork(conn, activeNetworkInfo)
                ?.findLinkProperties(conn)
                ?.findDnsServers()
                ?: ArrayList()
    }

    private fun LinkProperties.findDnsServers() = dnsServers.map { it.hostAddress }

    private fun Network.findLinkProperties(
            conn: ConnectivityManager
    ) = ignoreException { conn.getLinkProperties(this) }

    /**
     * Picks the first network whose type equals the active network's type; networks whose info
     * cannot be read count as non-matching.
     */
    private fun Array<Network>.findActiveNetwork(
            conn: ConnectivityManager,
            activeNetworkInfo: NetworkInfo
    ) = firstOrNull { network: Network ->
        ignoreException { conn.getNetworkInfo(network) }?.let { networkInfo ->
            networkInfo.type == activeNetworkInfo.type
        } ?: false
    }

    /**
     * Catches Exception only, so Errors still propagate; a null result cannot be told apart from a
     * block that returned null.
     */
    private fun <T> ignoreException(block: () -> T) = try {
        block()
    } catch (e: Exception) {
        null
    }

    private fun Context.findConnectivityManager() = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
}
