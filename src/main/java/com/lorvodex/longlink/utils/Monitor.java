package com.lorvodex.longlink.utils;

import java.util.Map;

/**
 * Receives the link's monitor events: name of the event, result code, elapsed ms, size in bytes
 * and extra fields.
 */
public interface Monitor {
    void report(String name, int code, int time, int size, Map<String, String> info);
}
