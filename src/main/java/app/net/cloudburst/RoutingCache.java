/*
 * Holds a concurrent map from UrlKey to CloudIpEntry. For a query key it picks the entry ordered
 * first among those whose keys the query key is a sub-key of. minAccessTime is fixed at -1 and is
 * compared with entry access times by CloudBurstingImpl.
 */
package app.net.cloudburst;

import java.util.Map;
import java.util.PriorityQueue;
import java.util.concurrent.ConcurrentHashMap;

import app.net.routing.CloudIpEntry;
import app.net.routing.UrlKey;

public final class RoutingCache {
    public final ConcurrentHashMap<UrlKey, CloudIpEntry> entries = new ConcurrentHashMap<>();
    public final long minAccessTime;

    public RoutingCache() {
        new ConcurrentHashMap();
        this.minAccessTime = -1;
    }

    // Returns the head of the ordered entries whose keys cover the given key.
    public final CloudIpEntry findBestEntry(UrlKey urlKey) {
        // Order comes from CloudIpEntry's natural ordering, so entries must be Comparable. The
        // queue is rebuilt on each call, which scans every entry, and peek gives null when nothing
        // matches.
        PriorityQueue priorityQueue = new PriorityQueue();
        for (Map.Entry<UrlKey, CloudIpEntry> next : this.entries.entrySet()) {
            UrlKey key = next.getKey();
            CloudIpEntry value = next.getValue();
            if (value != null && urlKey.isSubKeyOf(key)) {
                priorityQueue.add(value);
            }
        }
        return (CloudIpEntry) priorityQueue.peek();
    }
}
