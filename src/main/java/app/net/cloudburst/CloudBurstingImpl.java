/*
 * Implements OkHttp's cloud-bursting hooks using a shared RoutingCache that maps URL keys to
 * entries of cloud IP addresses. Each hook turns an Address's path URL into a UrlKey through
 * KeyUtils and asks the cache for the best entry covering that key. lookup puts the cached cloud
 * IPs ahead of the address's own DNS results. isConfigUpdatedForConnection marks an address as a
 * cloud-bursting one, and only marked addresses get a PATH or BASE tag later in
 * onPushNewConnection. Whether bursting and IP-based pooling are on comes from RetrofitRegistry's
 * default config.
 */
package app.net.cloudburst;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

import app.config2.ExperimentalOptions;
import app.net.routing.CloudIpEntry;
import app.net.routing.KeyUtils;
import app.net.routing.UrlKey;
import app.network.RetrofitRegistry;
import app.util.collections.CollectionUtils;

import okhttp3.Address;
import okhttp3.Connection;
import okhttp3.HttpUrl;
import okhttp3.xhs.ICloudBursting;
import okhttp3.xhs.IPFlag;

public final class CloudBurstingImpl implements ICloudBursting {
    public static final RoutingCache routingCache;
    public static final CloudBurstingImpl INSTANCE = new CloudBurstingImpl();

    static {
        RoutingCache cache = new RoutingCache();
        routingCache = cache;
        new HashSet<>();
        new LinkedHashMap<>();
        new LinkedHashMap<>();
    }

    // Collects all cloud IPs (primary, backup and domain ones) configured for the URL.
    public static ArrayList getCloudIps(HttpUrl httpUrl) {
        UrlKey key = KeyUtils.toKey(httpUrl);
        RoutingCache cache = routingCache;
        ArrayList arrayList = new ArrayList();
        // With no covering entry the list is empty. Otherwise the order is primary, backup,
        // domain, then domain backup IPs, and duplicates across these lists are kept.
        CloudIpEntry entry = cache.findBestEntry(key);
        if (entry != null) {
            arrayList.addAll(entry.getIps());
            arrayList.addAll(entry.getBackupIps());
            arrayList.addAll(entry.getDomainIps());
            arrayList.addAll(entry.getDomainBackUpIps());
        }
        return arrayList;
    }

    @Override
    public boolean enable() {
        return RetrofitRegistry.defaultConfig.getCloudBurstingConfig().getEnable();
    }

    @Override
    public boolean enableIPBasePooling() {
        ExperimentalOptions experimentalOptions = RetrofitRegistry.defaultConfig.getExperimentalOptions();
        // With no experimental options configured, IP-based pooling defaults to on.
        return experimentalOptions != null ? experimentalOptions.getEnableIPBasePooling() : true;
    }

    @Override
    public boolean isConfigUpdatedForConnection(Address address) {
        UrlKey key = KeyUtils.toKey(address.pathUrl());
        RoutingCache cache = routingCache;
        boolean updated = true;
        CloudIpEntry bestEntry = cache.findBestEntry(key);
        if (bestEntry != null) {
            // This is the only place here that sets the flag, and it only ever sets it to true.
            // Without it, onPushNewConnection would skip tagging.
            address.setCloudBurstingAddress(true);
        }
        CloudIpEntry bestEntry2 = cache.findBestEntry(KeyUtils.toKey(address.pathUrl()));
        // Returns false when no entry covers the key. Otherwise it returns true only if
        // minAccessTime is greater than the entry's lastConnectionAccessTime. minAccessTime is -1,
        // so an access time of 0 gives -1 <= 0 and the result is false.
        return bestEntry2 != null ? cache.minAccessTime <= bestEntry2.lastConnectionAccessTime() ? false : updated : false;
    }

    @Override
    public boolean isFavorInetAddress(Address address, InetAddress inetAddress) {
        // Yields false for a null address, a null InetAddress, or an address without a textual
        // host.
        if (address != null && inetAddress != null && inetAddress.getHostAddress() != null) {
            UrlKey key = KeyUtils.toKey(address.pathUrl());
            RoutingCache cache = routingCache;
            ArrayList arrayList = new ArrayList();
            CloudIpEntry entry = cache.findBestEntry(key);
            if (entry != null) {
                // Only primary IPs count here; backup and domain lists are ignored. Addresses are
                // matched by their host-address strings, not by InetAddress equality.
                Iterable<InetAddress> ips = entry.getIps();
                ArrayList hostAddresses = new ArrayList(CollectionUtils.sizeOrDefault(ips));
                for (InetAddress ip : ips) {
                    hostAddresses.add(ip.getHostAddress());
                }
                arrayList.addAll(hostAddresses);
            }
            return arrayList.contains(inetAddress.getHostAddress());
        }
        return false;
    }

    @Override
    public List<InetAddress> lookup(Address address, String host) throws UnknownHostException {
        try {
            ArrayList arrayList = new ArrayList();
            // Cloud IPs come first, so a caller that tries addresses in order reaches them before
            // the DNS results. A DNS failure still fails the whole lookup even when cloud IPs
            // exist.
            arrayList.addAll(getCloudIps(address.pathUrl()));
            arrayList.addAll(address.dns().lookup(host));
            return arrayList;
        } catch (Exception e) {
            // Any exception is reported as UnknownHostException, with the original kept as its
            // cause so the details survive.
            UnknownHostException unknownHostException = new UnknownHostException(e.getMessage());
            unknownHostException.initCause(e);
            throw unknownHostException;
        }
    }

    @Override
    public void onPushNewConnection(Connection connection) {
        Address address = connection.route().address();
        InetAddress socketAddress = connection.route().socketAddress().getAddress();
        if (address.isCloudBurstingAddress()) {
            CloudIpEntry bestEntry = routingCache.findBestEntry(KeyUtils.toKey(address.pathUrl()));
            if (bestEntry != null) {
                Iterable<InetAddress> ips = bestEntry.getIps();
                ArrayList hostAddresses = new ArrayList(CollectionUtils.sizeOrDefault(ips));
                for (InetAddress ip : ips) {
                    hostAddresses.add(ip.getHostAddress());
                }
                // The path from the matched entry's key is recorded whether or not the socket IP
                // is a primary one.
                address.setConnectionPath(bestEntry.getKey().getPath());
                // PATH when the connected IP is one of the entry's primary IPs, otherwise BASE;
                // backup and domain IPs therefore give BASE.
                if (hostAddresses.contains(socketAddress.getHostAddress())) {
                    address.setIPFlag(IPFlag.PATH);
                } else {
                    address.setIPFlag(IPFlag.BASE);
                }
            }
        }
    }

    @Override
    public boolean isSubAddress(Address address, Address otherAddress) {
        if (address == null || otherAddress == null) {
            return false;
        }
        // True when otherAddress's key is a sub-key of address's key, so swapping the arguments
        // can change the result.
        return KeyUtils.toKey(otherAddress.pathUrl()).isSubKeyOf(KeyUtils.toKey(address.pathUrl()));
    }
}
