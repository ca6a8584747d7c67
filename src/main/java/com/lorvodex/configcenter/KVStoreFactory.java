package com.lorvodex.configcenter;

/**
 * Makes the store of each environment.
 */
public interface KVStoreFactory {
    KVStore createKVStore(XYConfigEnvironment type);
}
