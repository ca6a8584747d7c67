package com.lorvodex.net.dns

import java.net.InetAddress
import okhttp3.Dns

/**
 * A resolver the probes can pick by kind (pooled, config, local, HTTP DNS). SYSTEM asks the
 * platform resolver.
 */
interface XYDns : Dns {

    companion object {
        @JvmField
        val SYSTEM: XYDns = object : XYDns {
            override fun lookup(hostname: String): List<InetAddress> = Dns.SYSTEM.lookup(hostname)
        }
    }
}
