/*
 * Keeps a map from resource keys to shared resource handles, guarded by this cache's monitor.
 * getIfOpen returns a clone of a stored handle that is still valid, and it evicts any invalid
 * handle and logs a warning. remove takes the entry out under the lock, then marks and closes the
 * handle after the lock is released. replace drops the stored entry only when the given handle
 * wraps a buffer with the same identity, and it closes every buffer and handle it obtained on each
 * path.
 */
package app.push;

import an.t;

import buffers.BufferRef;

import java.util.HashMap;

import keys.ResourceKey;

import refs.ResourceHandle;

public final class ResourceCache {

    /**
     * This is a raw map from ResourceKey to ResourceHandle, and every access to it holds this
     * instance's monitor.
     */
    public final HashMap entries;

    public ResourceCache() {
        entries = new HashMap();
    }

    public final synchronized ResourceHandle getIfOpen(ResourceKey key) {
        // Throws NullPointerException for a null key before the map is touched.
        key.getClass();
        ResourceHandle ref = (ResourceHandle) entries.get(key);
        if (ref != null) {
            // Holds the handle's own monitor across the validity check and the clone or eviction.
            synchronized (ref) {
                if (ResourceHandle.isValid(ref)) {
                    return ResourceHandle.clone(ref);
                }
                // Evicting the invalid handle makes the next lookup for this key miss.
                entries.remove(key);
                Object[] args = {
                        Integer.valueOf(System.identityHashCode(ref)),
                        key.getUriString(),
                        Integer.valueOf(System.identityHashCode(key))
                };
                PushHelper.warnFormatted(ResourceCache.class,
                        "Found closed reference %d for key %s (%d)", args);
                return null;
            }
        }
        // Only a miss reaches here, so this returns null.
        return ref;
    }

    public final void remove(ResourceKey key) {
        key.getClass();
        ResourceHandle ref;
        // Only the map removal runs under the cache lock, so markForRemoval and close run without
        // holding it.
        synchronized (this) {
            ref = (ResourceHandle) entries.remove(key);
        }
        if (ref == null) {
            return;
        }
        try {
            ref.markForRemoval();
        } finally {
            // The finally block closes the handle even if markForRemoval throws.
            ref.close();
        }
    }

    public final void replace(ResourceKey key, ResourceHandle ref) {
        synchronized (this) {
            key.getClass();
            ref.getClass();
            t.j0(ResourceHandle.isValid(ref));
            ResourceHandle oldRef = (ResourceHandle) entries.get(key);
            // If nothing is stored for the key, the call returns without touching either handle.
            if (oldRef == null) {
                return;
            }
            BufferRef oldBuffer = oldRef.get();
            BufferRef newBuffer = ref.get();
            // If either handle yields no buffer, both buffers and the stored handle are closed and
            // the map is left unchanged.
            if (oldBuffer == null || newBuffer == null) {
                BufferRef.closeSafely(newBuffer);
                BufferRef.closeSafely(oldBuffer);
                ResourceHandle.closeSafely(oldRef);
                return;
            }
            // The stored entry is dropped only when both handles share the same underlying buffer.
            try {
                if (oldBuffer.identity() != newBuffer.identity()) {
                    return;
                }
                entries.remove(key);
            } finally {
                BufferRef.closeSafely(newBuffer);
                BufferRef.closeSafely(oldBuffer);
                ResourceHandle.closeSafely(oldRef);
            }
            synchronized (this) {
                entries.size();
            }
        }
    }
}
