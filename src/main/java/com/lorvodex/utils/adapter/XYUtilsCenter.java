package com.lorvodex.utils.adapter;

/**
 * The adapter-package name of {@link com.lorvodex.utils.XYUtilsCenter}: every member (state
 * included) is the one of that class.
 */
public final class XYUtilsCenter extends com.lorvodex.utils.XYUtilsCenter {

    private XYUtilsCenter() {
    }
}
