// Stand-in for Tencent HTTPDNS SDK (com.tencent.msdk.dns, io.github.dnspod:httpdns-sdk), which no registry serves:
// the members the app calls. Lookups are answered by the platform resolver (there is no HTTPDNS
// server here) and kept in a per-host cache until cleared. getAddrByName gives "v4;v6" with "0"
// for a family without an address, as the real SDK does.
package com.tencent.msdk.dns;

import android.content.Context;

import com.tencent.msdk.dns.core.IpSet;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MSDKDnsResolver {

    private static final MSDKDnsResolver INSTANCE = new MSDKDnsResolver();

    private final Map<String, IpSet> cache = new ConcurrentHashMap<>();
    private volatile DnsConfig config;
    private volatile String openId = "";

    private MSDKDnsResolver() {
    }

    public static MSDKDnsResolver getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String dnsId, String dnsKey, String dnsIp, boolean debug, int timeout) {
        init(context, new DnsConfig.Builder().appId(appId).dnsId(dnsId).dnsKey(dnsKey).timeoutMills(timeout).build());
    }

    public void init(Context context, DnsConfig dnsConfig) {
        this.config = dnsConfig;
        for (String domain : dnsConfig.preLookupDomains) {
            lookupOne(domain);
        }
    }

    public void WGSetDnsOpenId(String openId) {
        this.openId = openId == null ? "" : openId;
    }

    /** "v4;v6" for one domain, "0" standing for a family without an address. */
    public String getAddrByName(String domain) {
        IpSet set = lookupOne(domain);
        String v4 = set.v4Ips.length > 0 ? set.v4Ips[0] : "0";
        String v6 = set.v6Ips.length > 0 ? set.v6Ips[0] : "0";
        return v4 + ";" + v6;
    }

    /** One domain: its addresses. Several, comma-joined: entries "host:ip" for each. */
    public IpSet getAddrsByName(String domains) {
        if (domains == null || domains.isEmpty()) {
            return IpSet.EMPTY;
        }
        if (!domains.contains(",")) {
            return lookupOne(domains);
        }
        List<String> v4 = new ArrayList<>();
        List<String> v6 = new ArrayList<>();
        for (String host : domains.split(",")) {
            String h = host.trim();
            if (h.isEmpty()) continue;
            IpSet set = lookupOne(h);
            for (String ip : set.v4Ips) v4.add(h + ":" + ip);
            for (String ip : set.v6Ips) v6.add(h + ":" + ip);
        }
        if (v4.isEmpty() && v6.isEmpty()) {
            return IpSet.EMPTY;
        }
        return new IpSet(v4.toArray(new String[0]), v6.toArray(new String[0]));
    }

    /** The lookup as JSON with the fields v4_ips, v4_ttl, v4_client_ip, v6_ips, v6_ttl, v6_client_ip. */
    public String getDnsDetail(String domain) {
        IpSet set = lookupOne(domain);
        return "{\"v4_ips\":\"" + String.join(";", set.v4Ips) + "\",\"v4_ttl\":\"" + (set.v4Ips.length > 0 ? "600" : "0")
                + "\",\"v4_client_ip\":\"\",\"v6_ips\":\"" + String.join(";", set.v6Ips) + "\",\"v6_ttl\":\""
                + (set.v6Ips.length > 0 ? "600" : "0") + "\",\"v6_client_ip\":\"\"}";
    }

    public void clearHostCache() {
        cache.clear();
    }

    public void clearHostCache(String host) {
        if (host != null) cache.remove(host);
    }

    IpSet lookupOne(String host) {
        IpSet cached = cache.get(host);
        if (cached != null) {
            return cached;
        }
        List<String> v4 = new ArrayList<>();
        List<String> v6 = new ArrayList<>();
        try {
            for (InetAddress a : InetAddress.getAllByName(host)) {
                if (a instanceof Inet6Address) v6.add(a.getHostAddress());
                else v4.add(a.getHostAddress());
            }
        } catch (UnknownHostException | SecurityException e) {
            return IpSet.EMPTY;
        }
        IpSet set = new IpSet(v4.toArray(new String[0]), v6.toArray(new String[0]));
        cache.put(host, set);
        return set;
    }
}
