/*
 * Keeps per-request values of mixed types in one ConcurrentHashMap, with typed put and get methods
 * keyed by strings. Puts ignore a null key, and puts of object values also ignore a null value.
 * Getters fall back to a default when the key is absent. The config and log bean entries use fixed
 * keys, and their getters return a new default object when the entry is unset.
 */
package com.cmic.sso.sdk;

import java.util.concurrent.ConcurrentHashMap;

public class TransmitParams {
    /**
     * Raw map holding String, byte[], Boolean, Integer, Long and object entries. Getters cast, so
     * reading a key as the wrong type throws ClassCastException.
     */
    private ConcurrentHashMap values;

    public TransmitParams(int size) {
        this.values = new ConcurrentHashMap(size);
    }

    public void putBytes(String key, byte[] value) {
        // ConcurrentHashMap rejects null keys and values, so nulls are dropped here instead of
        // throwing.
        if (key != null && value != null) {
            this.values.put(key, value);
        }
    }

    public void putString(String key, String value) {
        if (key != null && value != null) {
            this.values.put(key, value);
        }
    }

    public String getString(String key) {
        // Absent keys read as an empty string.
        return this.getStringOrDefault(key, "");
    }

    public byte[] getBytes(String key) {
        // Returns null for an absent key.
        return key != null ? (byte[])this.values.get(key) : null;
    }

    public void putBoolean(String key, boolean value) {
        if (key != null) {
            this.values.put(key, value);
        }

    }

    public String getStringOrDefault(String key, String defaultValue) {
        return key != null && this.values.containsKey(key) ? (String)this.values.get(key) : defaultValue;
    }

    public void putInt(String key, int value) {
        if (key != null) {
            this.values.put(key, value);
        }

    }

    public int getInt(String key) {
        // Absent keys read as 0.
        return this.getIntOrDefault(key, 0);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return key != null && this.values.containsKey(key) ? (Boolean)this.values.get(key) : defaultValue;
    }

    public void putLong(String key, long value) {
        if (key != null) {
            this.values.put(key, value);
        }

    }

    public SmsCallbackFactory getConfig() {
        SmsCallbackFactory config = (SmsCallbackFactory)this.values.get("current_config");
        if (config != null) {
            return config;
        } else {
            SdkLogger.warn("UmcConfigBean为空", "请核查");
            // The fallback is built fresh on each call and is not stored.
            return new SmsCallbackFactory.ConfigBuilder().build();
        }
    }

    public int getIntOrDefault(String key, int defaultValue) {
        return key != null && this.values.containsKey(key) ? (Integer)this.values.get(key) : defaultValue;
    }

    public long getLongOrDefault(String key, long defaultValue) {
        return key != null && this.values.containsKey(key) ? (Long)this.values.get(key) : defaultValue;
    }

    public void setLogBean(ApplyCardUpdateContinuation logBean) {
        if (logBean != null) {
            this.values.put("logBean", logBean);
        }

    }

    public ApplyCardUpdateContinuation getLogBean() {

        ApplyCardUpdateContinuation logBean = (ApplyCardUpdateContinuation)this.values.get("logBean");
        if(logBean != null ){
            return logBean;
        }
        // When no log bean was set, a fresh object is returned and not stored, so changes to it,
        // such as added exceptions, are not kept.
        return new ApplyCardUpdateContinuation();
    }

    public void setConfig(SmsCallbackFactory config) {
        if (config != null) {
            this.values.put("current_config", config);
        }

    }


}
