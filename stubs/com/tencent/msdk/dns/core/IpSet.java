// Stand-in for Tencent HTTPDNS SDK (com.tencent.msdk.dns, io.github.dnspod:httpdns-sdk), which no registry serves:
// the members the app calls. The answer of one lookup: IPv4 and IPv6 addresses; for a query of
// several comma-joined domains each entry reads "host:ip".
package com.tencent.msdk.dns.core;

import java.util.Arrays;

public final class IpSet {

    public static final IpSet EMPTY = new IpSet(new String[0], new String[0]);

    public final String[] v4Ips;
    public final String[] v6Ips;

    public IpSet(String[] v4Ips, String[] v6Ips) {
        this.v4Ips = v4Ips == null ? new String[0] : v4Ips;
        this.v6Ips = v6Ips == null ? new String[0] : v6Ips;
    }

    @Override
    public String toString() {
        return "IpSet{v4Ips=" + Arrays.toString(v4Ips) + ", v6Ips=" + Arrays.toString(v6Ips) + "}";
    }
}
