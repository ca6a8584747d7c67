package com.lorvodex.configcenter;

import java.util.Map;

/**
 * A string key-value store of the config center (one per {@link XYConfigEnvironment}).
 */
public interface KVStore {

    String getString(String key, String defValue);

    Map<String, String> getAll();

    Editor edit();

    interface Editor {
        Editor putString(String key, String value);

        Editor remove(String key);

        Editor clear();

        boolean commit();

        void apply();
    }
}
