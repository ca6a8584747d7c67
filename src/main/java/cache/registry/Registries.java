/*
 * Holds six global LinkedHashMaps, named for classes, methods, fields, owners, values and hooks,
 * shared through static fields and kept in insertion order. LinkedHashMap is not thread-safe, so
 * concurrent use needs outside locking.
 */
package cache.registry;

import java.util.LinkedHashMap;

public final class Registries {
    public static final LinkedHashMap classRegistry = new LinkedHashMap();
    public static final LinkedHashMap methodRegistry = new LinkedHashMap();
    public static final LinkedHashMap fieldRegistry = new LinkedHashMap();
    public static final LinkedHashMap ownerRegistry;
    public static final LinkedHashMap valueCache;
    public static final LinkedHashMap hookCache;

    static {
        // Allocated but never stored.
        new LinkedHashMap();
        ownerRegistry = new LinkedHashMap();
        valueCache = new LinkedHashMap();
        hookCache = new LinkedHashMap();
    }
}
