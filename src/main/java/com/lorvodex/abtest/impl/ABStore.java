/*
 * Declares the persisted flag store. init binds it to a context, options and a file; reads go
 * through contains, getString and getAll; writes are staged in an Editor and applied by commit.
 */
package com.lorvodex.abtest.impl;

import com.lorvodex.abtest.ABOptions;

import android.content.Context;

import com.lorvodex.abtest.entities.ExperimentPair;

import java.util.Map;

/**
 * Persisted experiment flags: key to a stored "exp|value" string.
 */
public interface ABStore {
    void init(Context context, ABOptions options, String file);

    boolean contains(String key);

    String getString(String key, String defaultValue);

    ExperimentPair getExperimentPairFromString(String value);

    Map<String, ?> getAll();

    Editor edit();

    interface Editor {
        Editor putString(String key, String value, String expId);

        /**
         * The two-argument form stores the value with an empty experiment id.
         */
        default Editor putString(String key, String value) {
            return putString(key, value, "");
        }

        Editor remove(String key);

        void commit();

        Editor clear();
    }
}
