package com.lorvodex.httpdns

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * HTTPDNS (the uploader's COS path resolves its host through it): before HTTPDNS is
 * enabled and initialised, lookups fall back to the system resolver and the HTTPDNS-only calls
 * answer nothing; after init the Tencent HTTPDNS stand-in answers (stubs/com/tencent/msdk/dns);
 * a multi-domain query is split back per host.
 */
@RunWith(RobolectricTestRunner::class)
class RedHttpDnsMgrTest {

    @Test
    fun systemDnsBeforeInit_thenHttpDns() {
        assertTrue(RedHttpDnsMgr.httpDnsServiceGetAllIp("localhost").isEmpty())
        assertTrue(RedHttpDnsMgr.httpDnsLookup("localhost").isEmpty())
        assertTrue(RedHttpDnsMgr.lookup("localhost").any { it.isLoopbackAddress })

        RedHttpDnsMgr.enableHttpdns(newWay = true, hostList = listOf("localhost"))
        RedHttpDnsMgr.initHttpDns()

        assertTrue(RedHttpDnsMgr.httpDnsInited.get())
        assertTrue(RedHttpDnsMgr.httpDnsLookup("localhost").all { it.isLoopbackAddress })
        assertTrue(RedHttpDnsMgr.httpDnsServiceGetAllIp("localhost").isNotEmpty())
        val detail = RedHttpDnsMgr.getHttpDnsDetail("localhost")!!
        assertTrue(detail.v4_ips.isNotEmpty() || detail.v6_ips.isNotEmpty())
    }

    @Test
    fun convertIpSet_splitsHostPrefixedEntries() {
        val set = com.tencent.msdk.dns.core.IpSet(arrayOf("a.com:1.1.1.1", "a.com:1.1.1.2", "b.com:2.2.2.2"), arrayOf("a.com:2001:db8::1"))

        val all = RedHttpDnsMgr.convertIpSetToHostIpList(set, justOnePair = false)
        val pair = RedHttpDnsMgr.convertIpSetToHostIpList(set)

        assertEquals(listOf("2001:db8::1", "1.1.1.1", "1.1.1.2"), all["a.com"])
        assertEquals(listOf("2.2.2.2"), all["b.com"])
        assertEquals(listOf("2001:db8::1", "1.1.1.1"), pair["a.com"])
    }
}
