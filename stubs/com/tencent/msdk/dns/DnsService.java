// Stand-in for Tencent HTTPDNS SDK (com.tencent.msdk.dns, io.github.dnspod:httpdns-sdk), which no registry serves:
// the members the app calls. The static entry of the newer API; it shares MSDKDnsResolver's cache.
package com.tencent.msdk.dns;

import com.tencent.msdk.dns.core.IpSet;

public final class DnsService {

    private DnsService() {
    }

    public static IpSet getAddrsByName(String hostname) {
        return MSDKDnsResolver.getInstance().lookupOne(hostname);
    }
}
