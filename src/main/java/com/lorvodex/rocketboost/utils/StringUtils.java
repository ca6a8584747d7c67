package com.lorvodex.rocketboost.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * String splitting for the /proc stat readers of ThreadUtils.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * Splits str at each separatorChar; adjacent separators give no empty tokens.
     * Returns null for a null str, an empty array for an empty one.
     */
    public static String[] splitWorker(String str, char separatorChar) {
        if (str == null) {
            return null;
        }
        int len = str.length();
        if (len == 0) {
            return new String[0];
        }
        List<String> list = new ArrayList<>();
        int i = 0;
        int start = 0;
        boolean match = false;
        while (i < len) {
            if (str.charAt(i) == separatorChar) {
                if (match) {
                    list.add(str.substring(start, i));
                    match = false;
                }
                start = ++i;
                continue;
            }
            match = true;
            i++;
        }
        if (match) {
            list.add(str.substring(start, i));
        }
        return list.toArray(new String[0]);
    }
}
