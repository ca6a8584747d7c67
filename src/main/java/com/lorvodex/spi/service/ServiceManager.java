/*
 * Keeps two maps keyed first by interface name and then by alias: one holds registered
 * implementation objects, the other holds lists of callbacks. The inner map for an interface is
 * created when first needed, and putIfAbsent makes concurrent first writers share one map. Inner
 * maps stay in place even after they are emptied. Only the callback methods are public, and they
 * map a null alias to ServiceLoader.DEFAULT_ALIAS. put, get and remove are package-private and use
 * aliases exactly as given.
 */
package com.lorvodex.spi.service;

import com.lorvodex.spi.service.base.SPICallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The registry behind {@link ServiceLoader}: implementations by interface name and alias, and the
 * callbacks waiting for a lookup's outcome.
 */
public final class ServiceManager {

    /** interface name -> alias -> implementation */
    static final Map<String, Map<String, Object>> services = new ConcurrentHashMap<>();

    /** interface name -> alias -> callbacks */
    public static final Map<String, Map<String, CopyOnWriteArrayList<SPICallback>>> spiCallbacks = new ConcurrentHashMap<>();

    private ServiceManager() {
    }

    /**
     * Both levels are ConcurrentHashMaps, so a null interface name, alias or instance throws
     * NullPointerException instead of being stored.
     */
    static void put(String iClazzName, String alias, Object instance) {
        Map<String, Object> byAlias = services.get(iClazzName);
        if (byAlias == null) {
            byAlias = new ConcurrentHashMap<>();
            // When another thread installed the inner map first, its map is used, so neither
            // thread's entry ends up in a discarded map.
            Map<String, Object> prev = ((ConcurrentHashMap<String, Map<String, Object>>) services).putIfAbsent(iClazzName, byAlias);
            if (prev != null) byAlias = prev;
        }
        byAlias.put(alias, instance);
    }

    static Object get(String iClazzName, String alias) {
        Map<String, Object> byAlias = services.get(iClazzName);
        return byAlias == null ? null : byAlias.get(alias);
    }

    static void remove(String iClazzName, String alias, Object instance) {
        Map<String, Object> byAlias = services.get(iClazzName);
        if (byAlias == null) return;
        // A null instance removes whatever is under the alias. Otherwise the entry is removed only
        // if it is the same object by reference, so a later replacement under that alias survives
        // the removal of an older instance.
        if (instance == null || byAlias.get(alias) == instance) {
            byAlias.remove(alias);
        }
    }

    public static void addSpiCallback(String iClazzName, String alias, SPICallback callback) {
        if (iClazzName == null || callback == null) return;
        String a = alias == null ? ServiceLoader.DEFAULT_ALIAS : alias;
        Map<String, CopyOnWriteArrayList<SPICallback>> byAlias = spiCallbacks.get(iClazzName);
        if (byAlias == null) {
            byAlias = new ConcurrentHashMap<>();
            Map<String, CopyOnWriteArrayList<SPICallback>> prev =
                    ((ConcurrentHashMap<String, Map<String, CopyOnWriteArrayList<SPICallback>>>) spiCallbacks).putIfAbsent(iClazzName, byAlias);
            if (prev != null) byAlias = prev;
        }
        CopyOnWriteArrayList<SPICallback> list = byAlias.computeIfAbsent(a, key -> new CopyOnWriteArrayList<>());
        // addIfAbsent compares with equals, so adding the same callback twice still leaves one
        // entry and it is notified once.
        list.addIfAbsent(callback);
    }

    public static void deleteSpiCallback(String iClazzName, String alias, SPICallback callback) {
        if (iClazzName == null) return;
        Map<String, CopyOnWriteArrayList<SPICallback>> byAlias = spiCallbacks.get(iClazzName);
        if (byAlias == null) return;
        // The alias is defaulted the same way as in addSpiCallback, so a callback added with a
        // null alias can be deleted with a null alias.
        CopyOnWriteArrayList<SPICallback> list = byAlias.get(alias == null ? ServiceLoader.DEFAULT_ALIAS : alias);
        if (list != null) list.remove(callback);
    }
}
