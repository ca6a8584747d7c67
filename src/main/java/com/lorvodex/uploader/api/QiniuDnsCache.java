package com.lorvodex.uploader.api;

import com.qiniu.android.http.Dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Host -> addresses cache of the Qiniu uploads (qiniu-android-sdk 7.3.15 keeps no DNS cache of its
 * own). Once {@link #enable()} ran (QiniuUploader.addCustomerDNS), the uploads configured after it
 * resolve their hosts through this cache: a cached, non-empty entry wins; otherwise the resolver
 * given to {@link #retry} (the HTTP DNS lookup) or, before that, the system resolver looks the host
 * up and the result is cached.
 */
public final class QiniuDnsCache implements Dns {
    public static final QiniuDnsCache INSTANCE = new QiniuDnsCache();

    /** Resolved addresses by host name. */
    public static final ConcurrentHashMap<String, List<InetAddress>> hosts = new ConcurrentHashMap<>();

    private static volatile Dns resolver;
    private static volatile boolean enabled;

    private QiniuDnsCache() {
    }

    /** Turns the cache on for the upload configurations built from now on. */
    public static void enable() {
        enabled = true;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Keeps {@code dns} as the resolver of later lookups and looks each of {@code failedHosts} up
     * once more with it, caching the hosts that resolve now.
     */
    public static void retry(List<String> failedHosts, Dns dns) {
        resolver = dns;
        for (String host : failedHosts) {
            try {
                List<InetAddress> addresses = dns.lookup(host);
                if (addresses != null && !addresses.isEmpty()) {
                    hosts.put(host, addresses);
                }
            } catch (UnknownHostException e) {
                // Still unresolvable: later lookups try again.
            }
        }
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        List<InetAddress> cached = hosts.get(hostname);
        if (cached != null && !cached.isEmpty()) {
            return cached;
        }
        Dns dns = resolver;
        List<InetAddress> addresses = dns != null ? dns.lookup(hostname) : Arrays.asList(InetAddress.getAllByName(hostname));
        if (addresses != null && !addresses.isEmpty()) {
            hosts.put(hostname, addresses);
        }
        return addresses;
    }
}
