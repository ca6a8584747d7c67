package com.lorvodex.xhstheme.utils;

/**
 * Small language helpers of the skin code.
 */
public final class XYLangHelper {

    private XYLangHelper() {
    }

    public static boolean isNullOrEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
